/*
 * Holds community, committee and grid-manager data as string fields with getters and setters.
 * Community and committee each have a name field and a number field, and sortid sits alongside
 * them. All fields start as empty strings, so a getter returns null only after a setter was given
 * null.
 */
package com.branevia.bean;

/** 社区/居委会/网格 */
public class GmsGridEntity {
	private String gridmanagername = "";
	private String sortid = "";
	private String communityname = "";
	private String communityno = "";
	private String committeename = "";
	private String committeeno = "";

	public String getGridmanagername() {
		return gridmanagername;
	}

	public void setGridmanagername(String gridmanagername) {
		this.gridmanagername = gridmanagername;
	}

	public String getSortid() {
		return sortid;
	}

	public void setSortid(String sortid) {
		this.sortid = sortid;
	}

	public String getCommunityname() {
		return communityname;
	}

	public void setCommunityname(String communityname) {
		this.communityname = communityname;
	}

	public String getCommunityno() {
		return communityno;
	}

	public void setCommunityno(String communityno) {
		this.communityno = communityno;
	}

	public String getCommitteename() {
		return committeename;
	}

	public void setCommitteename(String committeename) {
		this.committeename = committeename;
	}

	public String getCommitteeno() {
		return committeeno;
	}

	public void setCommitteeno(String committeeno) {
		this.committeeno = committeeno;
	}
}
