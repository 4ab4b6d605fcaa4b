/*
 * Describes one left-menu entry. toString returns the name, so an ArrayAdapter shows the name as
 * the row text.
 */
package com.branevia.domain;

/**
 * 左侧菜单项；id即菜单中的序号。
 */
public class LeftMenuItem {
	private final int id;
	private final String name;

	public LeftMenuItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
