/*
 * Carries one safety-inspection record as 27 String properties, from unit and contact details
 * through remediation and supervision parties to grid staff, notes and paging figures. It
 * implements Serializable, so whole records can be written out and read back by Java
 * serialization. Values go in either through the all-arguments constructor or through the
 * no-argument constructor followed by setters, and come out through getters. Nothing is parsed,
 * validated or computed on the way. None of the fields has an initializer, so any field that was
 * never set reads as null rather than as an empty string.
 */
package com.branevia.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping any field changes that value, and instances serialized before the change
 * will then fail to deserialize.
 */
@SuppressWarnings("serial")
public class GmsSecuritycheckEntity implements Serializable {
	
	 
	private String id;//安检组件唯一标识(UUID)

	private String unitname;//检查单位（场所）

	private String unitid;//场所唯一标识

	private String linkman;//联系人

	private String linkmanmobile;//联系人号码

	private String checkday;//检查时间

	private String hiddendanger;//隐患描述

	private String dangerlever;//危险等级

	/**
	 * The plan flag is kept as a text code, not a boolean, so callers must compare it with
	 * String.equals. A field left unset here is null.
	 */
	private String hasplan;//是否有应急预案：01:是 02：否就

	private String limittime;//整改期限

	/**
	 * Like hasplan, this is a text code with no validation. Any string, including null, is stored
	 * unchanged.
	 */
	private String ifrectification;//是否复查 01:是 02：否就

	private String responunit;//整改责任单位

	private String responman;//经办人

	private String responmanmobile;//整改责任人手机号

	private String supervisionunit;//整改监督单位

	private String  supervisionoman;//整改监督人

	private String supervisionmanmobile;//监督人手机号

	private String leadername;//领队安检人员（姓名）

	/**
	 * gridmanagerid and gridId are two independent fields. Nothing in the class links them, so
	 * setting one leaves the other as it was.
	 */
	private String gridmanagerid;//网格员id

	private String gridmanagername;//网格员姓名		

	private String memo;	//备注

	private String memo1;	//备注

	private String gridno;//坐席工号
	
	private String gridname;//工号姓名
	
	private String gridId;//网格员id（TD_GRIDMANAGER_A的id）
	
	/**
	 * The paging figures travel on each record as strings. A caller that needs numbers must parse
	 * them and must handle a null or non-numeric value itself.
	 */
	private String totalSize;

	private String pageCount;
	

	/**
	 * The parameter order does not follow the field order: gridno, gridname and gridId come before
	 * memo and memo1. Every parameter is a String, so passing arguments in field order still
	 * compiles but puts a memo into gridno and shifts the fields after it. Each argument is stored
	 * as given, and null included.
	 */
	public GmsSecuritycheckEntity(String id, String unitname, String unitid,
			String linkman, String linkmanmobile, String checkday,
			String hiddendanger, String dangerlever, String hasplan,
			String limittime, String ifrectification, String responunit,
			String responman, String responmanmobile, String supervisionunit,
			String supervisionoman, String supervisionmanmobile,
			String leadername, String gridmanagerid, String gridmanagername,
			String gridno, String gridname, String gridId, String memo,
			String memo1, String totalSize, String pageCount) {
		this.id = id;
		this.unitname = unitname;
		this.unitid = unitid;
		this.linkman = linkman;
		this.linkmanmobile = linkmanmobile;
		this.checkday = checkday;
		this.hiddendanger = hiddendanger;
		this.dangerlever = dangerlever;
		this.hasplan = hasplan;
		this.limittime = limittime;
		this.ifrectification = ifrectification;
		this.responunit = responunit;
		this.responman = responman;
		this.responmanmobile = responmanmobile;
		this.supervisionunit = supervisionunit;
		this.supervisionoman = supervisionoman;
		this.supervisionmanmobile = supervisionmanmobile;
		this.leadername = leadername;
		this.gridmanagerid = gridmanagerid;
		this.gridmanagername = gridmanagername;
		this.gridno = gridno;
		this.gridname = gridname;
		this.gridId = gridId;
		this.memo = memo;
		this.memo1 = memo1;
		this.totalSize = totalSize;
		this.pageCount = pageCount;
	}

	/**
	 * Leaves all 27 fields null until their setters are called.
	 */
	public GmsSecuritycheckEntity() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getUnitid() {
		return unitid;
	}

	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getLinkmanmobile() {
		return linkmanmobile;
	}

	public void setLinkmanmobile(String linkmanmobile) {
		this.linkmanmobile = linkmanmobile;
	}

	public String getCheckday() {
		return checkday;
	}

	public void setCheckday(String checkday) {
		this.checkday = checkday;
	}

	public String getHiddendanger() {
		return hiddendanger;
	}

	public void setHiddendanger(String hiddendanger) {
		this.hiddendanger = hiddendanger;
	}

	public String getDangerlever() {
		return dangerlever;
	}

	public void setDangerlever(String dangerlever) {
		this.dangerlever = dangerlever;
	}

	public String getHasplan() {
		return hasplan;
	}

	public void setHasplan(String hasplan) {
		this.hasplan = hasplan;
	}

	public String getLimittime() {
		return limittime;
	}

	public void setLimittime(String limittime) {
		this.limittime = limittime;
	}

	public String getIfrectification() {
		return ifrectification;
	}

	public void setIfrectification(String ifrectification) {
		this.ifrectification = ifrectification;
	}

	public String getResponunit() {
		return responunit;
	}

	public void setResponunit(String responunit) {
		this.responunit = responunit;
	}

	public String getResponman() {
		return responman;
	}

	public void setResponman(String responman) {
		this.responman = responman;
	}

	public String getResponmanmobile() {
		return responmanmobile;
	}

	public void setResponmanmobile(String responmanmobile) {
		this.responmanmobile = responmanmobile;
	}

	public String getSupervisionunit() {
		return supervisionunit;
	}

	public void setSupervisionunit(String supervisionunit) {
		this.supervisionunit = supervisionunit;
	}

	/**
	 * The accessor pair keeps the field's own spelling, so bean-style property mapping sees this
	 * property as supervisionoman.
	 */
	public String getSupervisionoman() {
		return supervisionoman;
	}

	public void setSupervisionoman(String supervisionoman) {
		this.supervisionoman = supervisionoman;
	}

	public String getSupervisionmanmobile() {
		return supervisionmanmobile;
	}

	public void setSupervisionmanmobile(String supervisionmanmobile) {
		this.supervisionmanmobile = supervisionmanmobile;
	}

	public String getLeadername() {
		return leadername;
	}

	public void setLeadername(String leadername) {
		this.leadername = leadername;
	}

	public String getGridmanagerid() {
		return gridmanagerid;
	}

	public void setGridmanagerid(String gridmanagerid) {
		this.gridmanagerid = gridmanagerid;
	}

	public String getGridmanagername() {
		return gridmanagername;
	}

	public void setGridmanagername(String gridmanagername) {
		this.gridmanagername = gridmanagername;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getMemo1() {
		return memo1;
	}

	public void setMemo1(String memo1) {
		this.memo1 = memo1;
	}

	public String getGridno() {
		return gridno;
	}

	public void setGridno(String gridno) {
		this.gridno = gridno;
	}

	public String getGridname() {
		return gridname;
	}

	public void setGridname(String gridname) {
		this.gridname = gridname;
	}

	public String getGridId() {
		return gridId;
	}

	public void setGridId(String gridId) {
		this.gridId = gridId;
	}

	/**
	 * Returns the stored text with no numeric conversion. It is null unless a value was supplied
	 * by the constructor or the setter.
	 */
	public String getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

}
