/*
 * Holds one resource record as a serializable bean. It has curriculum id, number and name fields,
 * its own number, name, content, pinyin, path and type fields, a delete flag, length, times and
 * page counters, a picture path and menu, and zhang, jie, zu, knowledge, example, resolution,
 * hanzifill, hanziline and memo fields. The long constructor fills only part of the fields, and
 * the setters fill the rest. Each accessor reads or writes a single field with no check, so no
 * rule links one field to another.
 */
package com.allanex.bean;

import java.io.Serializable;

/**
 * There is no equals or hashCode, so instances compare by identity. Every field is a String or an
 * Integer, so serialization needs no extra handling.
 */
public class XelResource implements Serializable {
	/**
	 * id is not a constructor parameter and stays null until setId is called.
	 */
	private String id;
	/**
	 * curriculumId, curriculumNumber and curriculumName are stored separately. Changing one leaves
	 * the others as they were, so keeping them consistent falls to the caller.
	 */
	private String curriculumId;
	private String curriculumNumber;
	private String number;
	private String resourceNo;
	private String resourceName;
	private String resourceContent;
	private String resourcePinYin;
	private String resourcePath;
	private String resourceTypeId;
	private String ifDelete;
	/**
	 * resourceLength, resourcetimes and pageNum are boxed Integers and may be null. Unboxing an
	 * unset one to an int throws NullPointerException.
	 */
	private Integer resourceLength;
	private Integer resourcetimes;
	private String picPath;
	private String menu;
	private Integer pageNum;
	private String iffree;
	private String memo;
	/**
	 * The long constructor sets none of the 20 fields from curriculumName to memo2. After new
	 * XelResource(...) they stay null until their setters run.
	 */
	private String curriculumName;
	private String resourceTypeNo;
	private String resourceTypeName;
	private String zhangname;
	private String zu;
	private String jiename;
	private String zhang;
	private String jie;
	private String resourceLinkID;
	private String monthday;
	/**
	 * knowledge1 and knowledge2 each have a separate Name field. Setting an id does not update its
	 * name.
	 */
	private String knowledge1;
	private String knowledge2;
	private String knowledge1Name;
	private String knowledge2Name;
	/**
	 * The accessors are getExamplle and setExamplle, so the bean property is named examplle with
	 * this exact spelling.
	 */
	private String examplle;
	private String resolution;
	private String hanzifill;//田字格
	private String hanziline;//横线格
	private String memo1;// 注释1
	private String memo2;// 注释2

	/**
	 * Copies its 17 arguments into the same-named fields in parameter order. 14 of them are
	 * Strings, so two swapped String arguments still compile and land in the wrong fields.
	 */
	public XelResource(String curriculumId, String curriculumNumber, String number, String resourceNo, String resourceName, String resourceContent, String resourcePinYin, String resourcePath, String resourceTypeId,
					   String ifDelete, Integer resourceLength, Integer resourcetimes, String picPath, String menu, Integer pageNum, String iffree, String memo) {
		this.curriculumId = curriculumId;
		this.curriculumNumber = curriculumNumber;
		this.number = number;
		this.resourceNo = resourceNo;
		this.resourceName = resourceName;
		this.resourceContent = resourceContent;
		this.resourcePinYin = resourcePinYin;
		this.resourcePath = resourcePath;
		this.resourceTypeId = resourceTypeId;
		this.ifDelete = ifDelete;
		this.resourceLength = resourceLength;
		this.resourcetimes = resourcetimes;
		this.picPath = picPath;
		this.menu = menu;
		this.pageNum = pageNum;
		this.iffree = iffree;
		this.memo = memo;
	}

	/**
	 * Leaves every field null, for callers that fill the object through setters.
	 */
	public XelResource() {}

	public String getZhangname() {
		return zhangname;
	}

	public void setZhangname(String zhangname) {
		this.zhangname = zhangname;
	}

	public String getJiename() {
		return jiename;
	}

	public void setJiename(String jiename) {
		this.jiename = jiename;
	}

	public String getZhang() {
		return zhang;
	}

	public void setZhang(String zhang) {
		this.zhang = zhang;
	}

	public String getJie() {
		return jie;
	}

	public void setJie(String jie) {
		this.jie = jie;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCurriculumId() {
		return curriculumId;
	}

	public void setCurriculumId(String curriculumId) {
		this.curriculumId = curriculumId;
	}

	public String getCurriculumNumber() {
		return curriculumNumber;
	}

	public void setCurriculumNumber(String curriculumNumber) {
		this.curriculumNumber = curriculumNumber;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getResourceNo() {
		return resourceNo;
	}

	public void setResourceNo(String resourceNo) {
		this.resourceNo = resourceNo;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceContent() {
		return resourceContent;
	}

	public void setResourceContent(String resourceContent) {
		this.resourceContent = resourceContent;
	}

	public String getResourcePinYin() {
		return resourcePinYin;
	}

	public void setResourcePinYin(String resourcePinYin) {
		this.resourcePinYin = resourcePinYin;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public String getResourceTypeId() {
		return resourceTypeId;
	}

	public void setResourceTypeId(String resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}

	public String getIfDelete() {
		return ifDelete;
	}

	public void setIfDelete(String ifDelete) {
		this.ifDelete = ifDelete;
	}

	public Integer getResourceLength() {
		return resourceLength;
	}

	public void setResourceLength(Integer resourceLength) {
		this.resourceLength = resourceLength;
	}

	/**
	 * The lowercase t gives a bean property named resourcetimes, which is distinct from
	 * resourceTimes.
	 */
	public Integer getResourcetimes() {
		return resourcetimes;
	}

	public void setResourcetimes(Integer resourcetimes) {
		this.resourcetimes = resourcetimes;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public Integer getPageNum() {
		return pageNum;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	public String getIffree() {
		return iffree;
	}

	public void setIffree(String iffree) {
		this.iffree = iffree;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getCurriculumName() {
		return curriculumName;
	}

	public void setCurriculumName(String curriculumName) {
		this.curriculumName = curriculumName;
	}

	public String getResourceTypeNo() {
		return resourceTypeNo;
	}

	public void setResourceTypeNo(String resourceTypeNo) {
		this.resourceTypeNo = resourceTypeNo;
	}

	public String getResourceTypeName() {
		return resourceTypeName;
	}

	public void setResourceTypeName(String resourceTypeName) {
		this.resourceTypeName = resourceTypeName;
	}

	public String getZu() {
		return zu;
	}

	public void setZu(String zu) {
		this.zu = zu;
	}

	/**
	 * The upper-case ID suffix makes the JavaBeans property name resourceLinkID.
	 */
	public String getResourceLinkID() {
		return resourceLinkID;
	}

	public void setResourceLinkID(String resourceLinkID) {
		this.resourceLinkID = resourceLinkID;
	}

	public String getMonthday() {
		return monthday;
	}

	public void setMonthday(String monthday) {
		this.monthday = monthday;
	}

	public String getKnowledge1() {
		return knowledge1;
	}

	public void setKnowledge1(String knowledge1) {
		this.knowledge1 = knowledge1;
	}

	public String getKnowledge2() {
		return knowledge2;
	}

	public void setKnowledge2(String knowledge2) {
		this.knowledge2 = knowledge2;
	}

	public String getKnowledge1Name() {
		return knowledge1Name;
	}

	public void setKnowledge1Name(String knowledge1Name) {
		this.knowledge1Name = knowledge1Name;
	}

	public String getKnowledge2Name() {
		return knowledge2Name;
	}

	public void setKnowledge2Name(String knowledge2Name) {
		this.knowledge2Name = knowledge2Name;
	}

	public String getExamplle() {
		return examplle;
	}

	public void setExamplle(String examplle) {
		this.examplle = examplle;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getHanzifill() {
		return hanzifill;
	}

	public void setHanzifill(String hanzifill) {
		this.hanzifill = hanzifill;
	}

	public String getHanziline() {
		return hanziline;
	}

	public void setHanziline(String hanziline) {
		this.hanziline = hanziline;
	}

	public String getMemo1() {
		return memo1;
	}

	public void setMemo1(String memo1) {
		this.memo1 = memo1;
	}

	public String getMemo2() {
		return memo2;
	}

	public void setMemo2(String memo2) {
		this.memo2 = memo2;
	}

}
