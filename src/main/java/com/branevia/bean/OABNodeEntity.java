/*
 * Describes one step that a document can be returned to, as activity id and name plus user id and
 * name. Every field starts as an empty string. activityname can be written but has no getter.
 */
package com.branevia.bean;

/** 回退环节 */
public class OABNodeEntity {
	private String activityid = "";
	private String activityname = "";
	private String userid = "";
	private String username = "";

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
