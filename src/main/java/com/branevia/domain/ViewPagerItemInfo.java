/*
 * Holds the settings for one news tab. It is Serializable so it can be stored in a Bundle. getId
 * returns target rather than index. toString gives, for example, "2:Local(t7)" for index 2, name
 * "Local" and target "t7".
 */
package com.branevia.domain;

import java.io.Serializable;

/**
 * 新闻页签的参数。getId返回栏目编号（target），请求与缓存都以它为键。
 */
public class ViewPagerItemInfo implements Serializable {
	private final String name;
	private final String target;
	private final int index;
	private final String webcode;
	private final String db;

	public ViewPagerItemInfo(String name, String target, int index, String webcode, String db) {
		this.name = name;
		this.target = target;
		this.index = index;
		this.webcode = webcode;
		this.db = db;
	}

	public String getId() {
		return target;
	}

	public String getWebcode() {
		return webcode;
	}

	public String getDb() {
		return db;
	}

	@Override
	public String toString() {
		return index + ":" + name + "(" + target + ")";
	}
}
