/*
 * Holds one opinion record as seven strings defaulting to "", filled either by setters or by the
 * constructor.
 */
package com.allanex.bean;

/**
 * 
 *意见的信息
 *
 */
public class OptionEntity {
	/**
	 * xh is text, so any ordering by it compares characters: "10" sorts before "9".
	 */
	private String xh="";//序号
	private String dfr="";//对方人
	private String dfsj="";//对方时间
	private String rwmc="";//任务名称
	private String yj="";//意见
	private String sxyj="";//上下意见
	private String bz="";//备注
	
	public OptionEntity() {
		super();
	}

	/**
	 * Arguments follow field order from xh to bz; a null argument overrides the empty default.
	 */
	public OptionEntity(String xh, String dfr, String dfsj, String rwmc,
			String yj, String sxyj, String bz) {
		super();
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
