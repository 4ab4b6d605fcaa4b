/*
 * Holds one list row as seven strings that default to "", built either empty or through the full
 * constructor, and read back through plain getters and setters.
 */
package com.allanex.bean;

public class OAYiListEntity {
	private String title="";
	private String kssj="";
	private String wcsj="";
	private String processName="";
	private String rwName="";
	private String assigneeName="";
	private String url="";
	public OAYiListEntity() {
		super();
	}
	
	/**
	 * Argument order is title, kssj, wcsj, processName, rwName, assigneeName, url, which differs
	 * from OADaiListEntity's constructor; since all are strings, a misordered call still compiles.
	 */
	public OAYiListEntity(String title, String kssj, String wcsj,
			String processName, String rwName, String assigneeName, String url) {
		super();
		this.title = title;
		this.kssj = kssj;
		this.wcsj = wcsj;
		this.processName = processName;
		this.rwName = rwName;
		this.assigneeName = assigneeName;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getKssj() {
		return kssj;
	}
	public void setKssj(String kssj) {
		this.kssj = kssj;
	}
	public String getWcsj() {
		return wcsj;
	}
	public void setWcsj(String wcsj) {
		this.wcsj = wcsj;
	}
	public String getProcessName() {
		return processName;
	}
	public void setProcessName(String processName) {
		this.processName = processName;
	}
	public String getRwName() {
		return rwName;
	}
	public void setRwName(String rwName) {
		this.rwName = rwName;
	}
	public String getAssigneeName() {
		return assigneeName;
	}
	public void setAssigneeName(String assigneeName) {
		this.assigneeName = assigneeName;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
