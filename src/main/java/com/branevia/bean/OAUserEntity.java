/*
 * Holds one entry in the person picker, which is either a department or a person, as type, id and
 * name. The no-argument constructor leaves all three as empty strings.
 */
package com.branevia.bean;

/** 选人列表项（部门或人员） */
public class OAUserEntity {
	private String type = "";
	private String id = "";
	private String name = "";

	public OAUserEntity() {
	}

	public OAUserEntity(String type, String id, String name) {
		this.type = type;
		this.id = id;
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
