/*
 * Describes one document attachment. The values are set only through the constructors, and there
 * are no setters. The four-argument constructor leaves edit as an empty string. Unset fields
 * default to empty strings.
 */
package com.branevia.bean;

/** 公文附件 */
public class AttachmentEntity {
	private String name = "";
	private String link = "";
	private String size = "";
	private String contentId = "";
	private String edit = "";

	public AttachmentEntity(String name, String link, String size, String contentId) {
		this.name = name;
		this.link = link;
		this.size = size;
		this.contentId = contentId;
	}

	public AttachmentEntity(String name, String link, String size, String contentId, String edit) {
		this.name = name;
		this.link = link;
		this.size = size;
		this.contentId = contentId;
		this.edit = edit;
	}

	public String getName() {
		return name;
	}

	public String getLink() {
		return link;
	}

	public String getSize() {
		return size;
	}

	public String getContentId() {
		return contentId;
	}
}
