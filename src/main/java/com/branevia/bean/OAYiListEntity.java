/*
 * Describes one row of a completed-task list: task text, start and finish times, process and step
 * names, handler and a view URL. All seven fields are strings that start as "". They are filled by
 * the seven-argument constructor or by setters, and nothing is converted or checked.
 */
package com.branevia.bean;

public class OAYiListEntity {
	private String title = "";//任务内容
	/**
	 * Both time fields are plain strings with no parsing, so their format is whatever the caller
	 * supplies. Comparing them only works as text comparison.
	 */
	private String kssj = "";//开始时间
	private String wcsj = "";//完成时间
	private String processName = "";//流程名称
	private String rwName = "";//环节名称
	private String assigneeName = "";//办理人
	private String url = "";//查看流程url
	
	public OAYiListEntity() {
	}
	/**
	 * Unlike OADaiListEntity, whose constructor starts with processName, this constructor takes
	 * title first. Positional calls must follow this parameter list, since swapped Strings still
	 * compile.
	 */
	public OAYiListEntity(String title,String kssj,String wcsj ,String processName,
											   
	String rwName ,String assigneeName ,String url) {
		this.title = title;
		this.kssj = kssj;
		this.wcsj = wcsj;
		this.processName = processName;
		this.rwName = rwName;
		this.assigneeName = assigneeName;
		this.url = url;
	}
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getKssj() {
		return kssj;
	}

	public void setKssj(String kssj) {
		this.kssj = kssj;
	}
	
	public String getWcsj() {
		return wcsj;
	}

	public void setWcsj(String wcsj) {
		this.wcsj = wcsj;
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
	public String getAssigneeName() {
		return assigneeName;
	}

	public void setAssigneeName(String assigneeName) {
		this.assigneeName = assigneeName;
	}
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
