/*
 * Holds one address-book or personal-info record as six string fields with matching getters and
 * setters. Every field starts as an empty string, so a getter returns null only after a setter was
 * given null.
 */
package com.branevia.bean;

/** 通讯录/个人信息 */
public class AddressUserEntity {
	private String dname = "";
	private String uname = "";
	private String uphone = "";
	private String upassword = "";
	private String umobile = "";
	private String uemail = "";

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUphone() {
		return uphone;
	}

	public void setUphone(String uphone) {
		this.uphone = uphone;
	}

	public String getUpassword() {
		return upassword;
	}

	public void setUpassword(String upassword) {
		this.upassword = upassword;
	}

	public String getUmobile() {
		return umobile;
	}

	public void setUmobile(String umobile) {
		this.umobile = umobile;
	}

	public String getUemail() {
		return uemail;
	}

	public void setUemail(String uemail) {
		this.uemail = uemail;
	}
}
