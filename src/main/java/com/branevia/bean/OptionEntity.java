/*
 * One entry of the opinion list that OADaiInfoEntity keeps in optionlist. It holds seven strings
 * that default to "", set either through the constructor or through setters.
 */
package com.branevia.bean;

public class OptionEntity {
	/**
	 * The sequence value is held as text, so sorting on it is lexicographic. For example, "10"
	 * sorts before "2" unless the caller parses it to a number first.
	 */
	private String xh = "";//序号
	private String dfr = "";//到访人
	private String dfsj = "";//到访时间
	private String rwmc = "";//任务名称
	private String yj = "";//建议
	private String sxyj = "";//事项意见
	private String bz = "";//备注
	
	public OptionEntity() {
	}
	/**
	 * The parameter order follows the field order: xh, dfr, dfsj, rwmc, yj, sxyj, bz. Each
	 * argument is stored unchanged, and a null argument replaces the "" default.
	 */
	public OptionEntity(String xh,String dfr,String dfsj,String rwmc,
			   String yj,String sxyj,String bz) {
		this.xh = xh;
		this.dfr = dfr;
		this.dfsj = dfsj;
		this.rwmc = rwmc;
		this.yj = yj;
		this.sxyj = sxyj;
		this.bz = bz;
	}
	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}
	public String getDfr() {
		return dfr;
	}

	public void setDfr(String dfr) {
		this.dfr = dfr;
	}
	
	public String getDfsj() {
		return dfsj;
	}

	public void setDfsj(String dfsj) {
		this.dfsj = dfsj;
	}
	
	public String getRwmc() {
		return rwmc;
	}

	public void setRwmc(String rwmc) {
		this.rwmc = rwmc;
	}
	
	public String getYj() {
		return yj;
	}

	public void setYj(String yj) {
		this.yj = yj;
	}
	
	public String getSxyj() {
		return sxyj;
	}

	public void setSxyj(String sxyj) {
		this.sxyj = sxyj;
	}
	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}
}
