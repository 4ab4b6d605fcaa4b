/*
 * Holds a to-do category as type, subtype and item strings, each of which starts out empty.
 */
package com.branevia.bean;

/** 代办类型 */
public class TypeEntity {
	private String type = "";
	private String subtype = "";
	private String item = "";

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}
}
