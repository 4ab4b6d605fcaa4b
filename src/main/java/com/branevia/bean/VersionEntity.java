/*
 * Holds version info as a version string and an fname, both starting out empty.
 */
package com.branevia.bean;

/** 版本信息 */
public class VersionEntity {
	private String version = "";
	private String fname = "";

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}
}
