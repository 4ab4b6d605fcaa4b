/*
 * Serializable bean for one news article, so instances can go through Java serialization as is;
 * the accessors hold no logic.
 */
package com.branevia.service;

import java.io.Serializable;

/**
 * 新闻文章。color存所属栏目编号。
 */
public class Article implements Serializable {
	/**
	 * An int defaults to 0 until setId is called.
	 */
	private int id;
	private String title;
	private String description;
	/**
	 * Starts as an empty string rather than null, so getColor returns "" until it is set.
	 */
	private String color = "";
	private String content;
	/**
	 * updateDate and author have setters but no getters in this class, so they cannot be read back
	 * through it.
	 */
	private String updateDate;
	private String author;
	private String image;
	private String arturl;
	private String fileurl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getArturl() {
		return arturl;
	}

	public void setArturl(String arturl) {
		this.arturl = arturl;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}
}
