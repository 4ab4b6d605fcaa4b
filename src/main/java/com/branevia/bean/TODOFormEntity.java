/*
 * Holds one read-only key/value row of a document form. The values are set only by the
 * constructor.
 */
package com.branevia.bean;

/** 公文表单项 */
public class TODOFormEntity {
	private String key = "";
	private String value = "";

	public TODOFormEntity(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
