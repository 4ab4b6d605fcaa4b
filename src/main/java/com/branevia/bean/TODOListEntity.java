/*
 * Describes one row of a to-do list using the same seven string fields and constructor order as
 * OADaiListEntity. The two classes share no type, so an instance of one cannot be passed where the
 * other is expected.
 */
package com.branevia.bean;

public class TODOListEntity {
	private String processName = "";//	否	流程名称
	private String rwName = "";//	否	环节名称
	private String title = "";//	否	任务内容
	private String commitorName = "";//	否	提交人
	private String url = "";//	否	处理url
	private String roleName = "";//	否	角色名称
	private String sTime = "";//	否	时间
	
	public TODOListEntity() {
	}
	/**
	 * The arguments are assigned in field order: processName, rwName, title, commitorName, url,
	 * roleName, sTime. Since all seven are Strings, a misplaced argument goes into the wrong field
	 * without any compile error.
	 */
	public TODOListEntity(String processName,String rwName ,String title ,String commitorName,
											   
	String url ,String roleName ,String sTime) {
		this.processName = processName;
		this.rwName = rwName;
		this.title = title;
		this.commitorName = commitorName;
		this.url = url;
		this.roleName = roleName;
		this.sTime = sTime;
	}
	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}
	
	public String getRwName() {
		return rwName;
	}

	public void setRwName(String rwName) {
		this.rwName = rwName;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getCommitorName() {
		return commitorName;
	}

	public void setCommitorName(String commitorName) {
		this.commitorName = commitorName;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	public String getRoleName() {
		return roleName;
	}

	/**
	 * The lowercase parameter rolename is assigned to the field roleName.
	 */
	public void setRoleName(String rolename) {
		this.roleName = rolename;
	}
	
	/**
	 * The lowercase-s accessor names make the derived bean property sTime, matching the field.
	 */
	public String getsTime() {
		return sTime;
	}

	public void setsTime(String stime) {
		this.sTime = stime;
	}
}
