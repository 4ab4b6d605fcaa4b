/*
 * Serializable category node ordered by its numeric id through compareTo. childList holds nested
 * categories and has a getter but no setter here.
 */
package com.branevia.service;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目（新闻栏目、宫格项），按id排序。
 */
public class Category implements Comparable<Category>, Serializable {
	private long id;
	private String name;
	/** 栏目编号或页面地址 */
	private String target;
	private String webcode;
	private String db;
	private String module;
	private List<Category> childList;

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getWebcode() {
		return webcode;
	}

	public void setWebcode(String webcode) {
		this.webcode = webcode;
	}

	public String getDb() {
		return db;
	}

	public void setDb(String db) {
		this.db = db;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public List<Category> getChildList() {
		return childList;
	}

	@Override
	public int compareTo(Category another) {
		// Compares the values directly instead of subtracting, because the difference of two longs
		// can overflow and flip the sign; e.g. ids 3 and 7 give -1.
		return id < another.id ? -1 : (id == another.id ? 0 : 1);
	}
}
