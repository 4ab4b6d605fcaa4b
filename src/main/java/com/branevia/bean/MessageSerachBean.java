/*
 * Holds notice-search criteria: a title plus from and to values. The no-argument constructor
 * leaves all three as empty strings, and there are no setters.
 */
package com.branevia.bean;

/** 通知公告查询条件 */
public class MessageSerachBean {
	private String title = "";
	private String from = "";
	private String to = "";

	public MessageSerachBean() {
	}

	public MessageSerachBean(String title, String from, String to) {
		this.title = title;
		this.from = from;
		this.to = to;
	}

	public String getTitle() {
		return title;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}
}
