/*
 * Describes one grid cell by its id, icon, label, click-through url and a from value. icon starts
 * at -1 rather than 0 when it is never set. The other fields start at Java defaults: 0, false and
 * null. choice can be set but is never read back here.
 */
package com.branevia.domain;

/**
 * 宫格中的一项：图标、文字，以及点开的地址和来源。
 */
public class ContentItem {
	private int id;
	private int icon = -1;
	private String text;
	private boolean choice;
	private String url;
	private String from;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setChoice(boolean choice) {
		this.choice = choice;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}
}
