/*
 * Holds one to-do entry's text fields as plain strings with getters and setters. Every field
 * starts as "", so a getter returns null only after null has been set.
 */
package com.branevia.view.options.todo.model;

/**
 * 代办事宜
 */
public class OADaiListEntity {
	private String commitorName = "";// 提交人员
	private String processName = "";// 流程名称
	private String roleName = "";// 交办角色
	private String rwName = "";// 当前状态
	private String title = "";// 知会内容
	private String url = "";// url
	private String started = "";// 开始时间
	private String completed = "";// 完成时间
	private String workitemid = "";// 主题号，点击事宜显示详情
	private String businessid = "";// 业务号

	public OADaiListEntity() {

	}

	/**
	 * Sets six of the ten fields; started, completed, workitemid and businessid keep their empty
	 * defaults until set through setters.
	 */
	public OADaiListEntity(String processName, String rwName,
			String title, String commitorName, String url,
			String roleName) {
		this.processName = processName;
		this.rwName = rwName;
		this.title = title;
		this.commitorName = commitorName;
		this.url = url;
		this.roleName = roleName;
	}

	public String getWorkitemid() {
		return workitemid;
	}

	public void setWorkitemid(String workitemid) {
		this.workitemid = workitemid;
	}

	public String getBusinessid() {
		return businessid;
	}

	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}

	public String getStarted() {
		return started;
	}

	public void setStarted(String started) {
		this.started = started;
	}

	public String getCompleted() {
		return completed;
	}

	public void setCompleted(String completed) {
		this.completed = completed;
	}

	public String getCommitorName() {
		return commitorName;
	}

	public String getProcessName() {
		return processName;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRwName() {
		return rwName;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setCommitorName(String commitorName) {
		this.commitorName = commitorName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRwName(String rwName) {
		this.rwName = rwName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
