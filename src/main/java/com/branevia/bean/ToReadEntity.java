/*
 * Describes one to-read or already-read document entry as seven string fields. Each field starts
 * as an empty string. id can only be written, and the other six fields have both getters and
 * setters.
 */
package com.branevia.bean;

/** 待阅/已阅公文 */
public class ToReadEntity {
	private String processName = "";
	private String rwName = "";
	private String title = "";
	private String url = "";
	private String id = "";
	private String commitorName = "";
	private String time = "";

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCommitorName() {
		return commitorName;
	}

	public void setCommitorName(String commitorName) {
		this.commitorName = commitorName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
