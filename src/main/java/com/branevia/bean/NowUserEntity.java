/*
 * Holds the logged-in user's id and role name. Both start as empty strings until a setter changes
 * them.
 */
package com.branevia.bean;

/** 当前登录用户 */
public class NowUserEntity {
	private String userid = "";
	private String roleName = "";

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
