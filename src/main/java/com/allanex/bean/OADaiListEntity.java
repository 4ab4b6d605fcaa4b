/*
 * Holds one list row as seven strings. The no-argument constructor keeps every field at "", while
 * the full constructor copies its arguments as given, so nulls passed there come back from the
 * getters.
 */
package com.allanex.bean;

public class OADaiListEntity {
	private String processName="";//流程名称
	private String rwName="";//任务名称
	private String title="";//标题
	private String commitorName="";//历史提交人
	private String url="";//url
	private String roleName="";//角色名称
	private String sTime="";//轮询时间
	
	public OADaiListEntity() {
		super();
	}

	/**
	 * Arguments follow field order, so the sixth is roleName and the last is sTime; all are
	 * strings, so a swapped pair still compiles.
	 */
	public OADaiListEntity(String processName, String rwName, String title,
			String commitorName, String url, String roleName, String sTime) {
		super();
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

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * Spelled getsTime, with a lowercase s, to match the field sTime.
	 */
	public String getsTime() {
		return sTime;
	}

	public void setsTime(String sTime) {
		this.sTime = sTime;
	}
	
}
