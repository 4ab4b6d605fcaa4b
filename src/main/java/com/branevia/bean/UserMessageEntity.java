/*
 * Describes one notice as id, title, sender name, content and creation time, all held as strings.
 * Every field starts as an empty string, so a getter returns null only after a setter was given
 * null.
 */
package com.branevia.bean;

/** 通知公告 */
public class UserMessageEntity {
	private String id = "";
	private String title = "";
	private String senderName = "";
	private String content = "";
	private String ctime = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
}
