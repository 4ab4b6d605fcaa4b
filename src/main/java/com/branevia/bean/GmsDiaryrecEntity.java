/*
 * Holds one visit-diary record as thirty String fields. They cover the person visited, the visit
 * itself, the responsible grid manager, the inspector's review, grid details and two paging
 * values. From realistic onward the fields match GmsAgencyEntity's in name and order, but the two
 * classes share no base type, so a change to one is not carried to the other. An object is filled
 * through the positional constructor or through the empty constructor plus setters. Because every
 * field is a String, instances serialize with Java's default mechanism.
 */
package com.branevia.bean;

import java.io.Serializable;

/**
 * 走访日记表 
 */
public class GmsDiaryrecEntity implements Serializable {
	
	private String id ;             //主键id
	private String visitedobjectname ;    //走访对象
	private String visitedobjectid ;     //走访对象id
	private String sfhm ;              //身份号码
	private String visitday ;          //走访日期
	private String buildingno ;        //楼栋号
	private String mobile ;           //手机号码
	private String visitedcontent ;      //走访内容
	private String visitedtype ;      //走访类型
	private String realistic ;    //走访核实
	private String advise ;        //建议
	private String gridmanagerid ;           //责任人
	private String gridmanagername ;          //责任人
	private String inspectorid ;         //审核人
	private String inspectorname ;       //审核人
	private String inspectresult ;       //审核意见
	private String inspectmemo ;      //审核备注
	private String inspectday ;       //审核时间
	private String inspectway ;       //审核方式
	private String deduct ;        //奖惩评定
	private String isexcellent ;   //是否优秀
	private String uploadday ;       //上传日期
	private String gridno ;      //网格号
	private String gridname ;         //网格名称
	private String gridId ;          //网格表主键
	/**
	 * Held as text, so checks must compare strings such as "0", not ints.
	 */
	private String status;          //状态 (0草稿,1提交)
	private String memo;           //备注
	private String clienttype ;      //业主类型
	/**
	 * The paging values are stored as text and must be parsed by whoever reads them.
	 */
	private String totalSize ;      //总页数
	private String pageCount ;      //当前页数

	/**
	 * The arguments are positional Strings in field-declaration order, so swapped values compile
	 * silently. For example, visitday is the fifth argument and buildingno the sixth.
	 */
	public GmsDiaryrecEntity(String id, String visitedobjectname,
			String visitedobjectid, String sfhm, String visitday,
			String buildingno, String mobile, String visitedcontent,
			String visitedtype, String realistic, String advise,
			String gridmanagerid, String gridmanagername, String inspectorid,
			String inspectorname, String inspectresult, String inspectmemo,
			String inspectday, String inspectway, String deduct,
			String isexcellent, String uploadday, String gridno,
			String gridname, String gridId, String status, String memo,
			String clienttype, String totalSize, String pageCount) {
		super();
		this.id = id;
		this.visitedobjectname = visitedobjectname;
		this.visitedobjectid = visitedobjectid;
		this.sfhm = sfhm;
		this.visitday = visitday;
		this.buildingno = buildingno;
		this.mobile = mobile;
		this.visitedcontent = visitedcontent;
		this.visitedtype = visitedtype;
		this.realistic = realistic;
		this.advise = advise;
		this.gridmanagerid = gridmanagerid;
		this.gridmanagername = gridmanagername;
		this.inspectorid = inspectorid;
		this.inspectorname = inspectorname;
		this.inspectresult = inspectresult;
		this.inspectmemo = inspectmemo;
		this.inspectday = inspectday;
		this.inspectway = inspectway;
		this.deduct = deduct;
		this.isexcellent = isexcellent;
		this.uploadday = uploadday;
		this.gridno = gridno;
		this.gridname = gridname;
		this.gridId = gridId;
		this.status = status;
		this.memo = memo;
		this.clienttype = clienttype;
		this.totalSize = totalSize;
		this.pageCount = pageCount;
	}

	/**
	 * The three date accessors sit ahead of the constructors, out of field order. The dates are
	 * plain text and are never parsed or checked here.
	 */
	public void setVisitday(String visitday) {
		this.visitday = visitday;
	}



	public void setInspectday(String inspectday) {
		this.inspectday = inspectday;
	}



	public void setUploadday(String uploadday) {
		this.uploadday = uploadday;
	}



	public String getVisitday() {
		return visitday;
	}



	public String getInspectday() {
		return inspectday;
	}



	public String getUploadday() {
		return uploadday;
	}



	/**
	 * Leaves every field null until the matching setter is called.
	 */
	public GmsDiaryrecEntity() {
		super();
	}

	/**
	 * The remaining accessors return and assign the fields directly, with no trimming, defaulting
	 * or null checks.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVisitedobjectname() {
		return visitedobjectname;
	}

	public void setVisitedobjectname(String visitedobjectname) {
		this.visitedobjectname = visitedobjectname;
	}

	public String getVisitedobjectid() {
		return visitedobjectid;
	}

	public void setVisitedobjectid(String visitedobjectid) {
		this.visitedobjectid = visitedobjectid;
	}

	public String getSfhm() {
		return sfhm;
	}

	public void setSfhm(String sfhm) {
		this.sfhm = sfhm;
	}

	public String getBuildingno() {
		return buildingno;
	}

	public void setBuildingno(String buildingno) {
		this.buildingno = buildingno;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVisitedcontent() {
		return visitedcontent;
	}

	public void setVisitedcontent(String visitedcontent) {
		this.visitedcontent = visitedcontent;
	}

	public String getVisitedtype() {
		return visitedtype;
	}

	public void setVisitedtype(String visitedtype) {
		this.visitedtype = visitedtype;
	}

	public String getRealistic() {
		return realistic;
	}

	public void setRealistic(String realistic) {
		this.realistic = realistic;
	}

	public String getAdvise() {
		return advise;
	}

	public void setAdvise(String advise) {
		this.advise = advise;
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

	public String getInspectorid() {
		return inspectorid;
	}

	public void setInspectorid(String inspectorid) {
		this.inspectorid = inspectorid;
	}

	public String getInspectorname() {
		return inspectorname;
	}

	public void setInspectorname(String inspectorname) {
		this.inspectorname = inspectorname;
	}

	public String getInspectresult() {
		return inspectresult;
	}

	public void setInspectresult(String inspectresult) {
		this.inspectresult = inspectresult;
	}

	public String getInspectmemo() {
		return inspectmemo;
	}

	public void setInspectmemo(String inspectmemo) {
		this.inspectmemo = inspectmemo;
	}

	public String getInspectway() {
		return inspectway;
	}

	public void setInspectway(String inspectway) {
		this.inspectway = inspectway;
	}

	public String getIsexcellent() {
		return isexcellent;
	}

	public void setIsexcellent(String isexcellent) {
		this.isexcellent = isexcellent;
	}

	public String getClienttype() {
		return clienttype;
	}

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public String getDeduct() {
		return deduct;
	}

	public void setDeduct(String deduct) {
		this.deduct = deduct;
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
	 * Returns the raw stored text; nothing here restricts it to particular values.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}


	/**
	 * Returns the stored text unchanged; it is not computed from any list.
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
