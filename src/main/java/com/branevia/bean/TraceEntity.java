/*
 * One step of the trace list that OADaiInfoEntity keeps in tracelist. It holds five strings that
 * default to "", set by the constructor or by setters.
 */
package com.branevia.bean;

public class TraceEntity {
	private String rw = "";//任务
	private String kssj = "";//开始时间
	private String qssj = "";//签收时间
	private String wcsj = "";//完成时间
	private String blr = "";//办理人
	
	public TraceEntity() {
	}
	/**
	 * The three time strings kssj, qssj and wcsj are adjacent parameters in that order. Swapping
	 * any two still compiles and records the wrong time for a step.
	 */
	public TraceEntity(String rw,String kssj,String qssj,String wcsj,
			   String blr) {
		this.rw = rw;
		this.kssj = kssj;
		this.qssj=qssj;
		this.wcsj = wcsj;
		this.blr = blr;
	}
	public String getRw() {
		return rw;
	}

	public void setRw(String rw) {
		this.rw = rw;
	}
	
	public String getKssj() {
		return kssj;
	}

	public void setKssj(String kssj) {
		this.kssj = kssj;
	}
	
	public String getQssj() {
		return qssj;
	}

	public void setQssj(String qssj) {
		this.qssj = qssj;
	}
	
	public String getWcsj() {
		return wcsj;
	}

	public void setWcsj(String wcsj) {
		this.wcsj = wcsj;
	}
	
	public String getBlr() {
		return blr;
	}

	public void setBlr(String blr) {
		this.blr = blr;
	}
}
