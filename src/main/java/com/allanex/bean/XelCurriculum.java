/*
 * Holds one curriculum record as a serializable bean. It has six string code fields from shengbm
 * to zhubm, then grade, term, subject and class fields, the curriculum's number, name, pinyin
 * name, content and type, counters, string flags, and the zhang and jie fields with their name
 * fields. Values come in through the long constructor or the setters and go out through the
 * matching getters. No method reads or writes more than one field. The class checks nothing, so
 * any field may be null, empty or out of step with another.
 */
package com.allanex.bean;

import java.io.Serializable;

/**
 * Every field is a String or an Integer, and both are Serializable, so an instance serializes with
 * no extra handling. There is no equals or hashCode, so two records with the same id are equal
 * only if they are the same object.
 */
public class XelCurriculum implements Serializable {
	/**
	 * Neither constructor sets this, so it stays null until setId is called.
	 */
	private String id;
	private String shengbm;
	private String shibm;
	private String xianbm;
	private String xiangbm;
	private String chunbm;
	private String zhubm;
	private String grade;
	private String term;
	private String subject;
	private String classno;
	private String classtype;
	private String curriculumNumber;
	private String curriculumName;
	private String curriculumNamePinYin;
	private String curriculumContent;
	private String curriculumTypeId;
	/**
	 * curriculumPoint, curriculumTimes and clickNum are boxed Integers and can be null. Unboxing
	 * an unset one, as in int n = getClickNum(), throws NullPointerException.
	 */
	private Integer curriculumPoint;
	private Integer curriculumTimes;
	/**
	 * ifDelete, ifStudy, ifHot and iffree are Strings, and the class accepts any value for them,
	 * so callers alone decide which values mean what.
	 */
	private String ifDelete;
	private String ifStudy;
	private String remark;
	private Integer clickNum;
	private String ifHot;
	private String picPath;
	private String memo;
	private String iffree;
	/**
	 * zhang, jie, zhangname and jiename are not parameters of the long constructor, so only their
	 * setters fill them.
	 */
	private String zhang;
	private String jie;
	private String zhangname;
	private String jiename;

	/**
	 * Copies its 26 arguments into the same-named fields in declaration order, from shengbm to
	 * iffree. Most parameters are Strings, so two swapped String arguments still compile and
	 * silently store values in the wrong fields. id, zhang, jie, zhangname and jiename are left
	 * null.
	 */
	public XelCurriculum(String shengbm, String shibm, String xianbm, String xiangbm, String chunbm, String zhubm, String grade, String term, String subject, String classno, String classtype, String curriculumNumber, String curriculumName, String curriculumNamePinYin, String curriculumContent,
						 String curriculumTypeId, Integer curriculumPoint, Integer curriculumTimes, String ifDelete, String ifStudy, String remark, Integer clickNum, String ifHot, String picPath, String memo, String iffree) {
		this.shengbm = shengbm;
		this.shibm = shibm;
		this.xianbm = xianbm;
		this.xiangbm = xiangbm;
		this.chunbm = chunbm;
		this.zhubm = zhubm;
		this.grade = grade;
		this.term = term;
		this.subject = subject;
		this.classno = classno;
		this.classtype = classtype;
		this.curriculumNumber = curriculumNumber;
		this.curriculumName = curriculumName;
		this.curriculumNamePinYin = curriculumNamePinYin;
		this.curriculumContent = curriculumContent;
		this.curriculumTypeId = curriculumTypeId;
		this.curriculumPoint = curriculumPoint;
		this.curriculumTimes = curriculumTimes;
		this.ifDelete = ifDelete;
		this.ifStudy = ifStudy;
		this.remark = remark;
		this.clickNum = clickNum;
		this.ifHot = ifHot;
		this.picPath = picPath;
		this.memo = memo;
		this.iffree = iffree;
	}

	/**
	 * Leaves every field null, including the Integer counters. This is the no-argument form that
	 * JavaBeans-style tooling creates before calling setters.
	 */
	public XelCurriculum() {}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShengbm() {
		return shengbm;
	}

	public void setShengbm(String shengbm) {
		this.shengbm = shengbm;
	}

	public String getShibm() {
		return shibm;
	}

	public void setShibm(String shibm) {
		this.shibm = shibm;
	}

	public String getXianbm() {
		return xianbm;
	}

	public void setXianbm(String xianbm) {
		this.xianbm = xianbm;
	}

	public String getXiangbm() {
		return xiangbm;
	}

	public void setXiangbm(String xiangbm) {
		this.xiangbm = xiangbm;
	}

	public String getChunbm() {
		return chunbm;
	}

	public void setChunbm(String chunbm) {
		this.chunbm = chunbm;
	}

	public String getZhubm() {
		return zhubm;
	}

	public void setZhubm(String zhubm) {
		this.zhubm = zhubm;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getClassno() {
		return classno;
	}

	public void setClassno(String classno) {
		this.classno = classno;
	}

	public String getClasstype() {
		return classtype;
	}

	public void setClasstype(String classtype) {
		this.classtype = classtype;
	}

	public String getCurriculumNumber() {
		return curriculumNumber;
	}

	public void setCurriculumNumber(String curriculumNumber) {
		this.curriculumNumber = curriculumNumber;
	}

	public String getCurriculumName() {
		return curriculumName;
	}

	public void setCurriculumName(String curriculumName) {
		this.curriculumName = curriculumName;
	}

	public String getCurriculumNamePinYin() {
		return curriculumNamePinYin;
	}

	public void setCurriculumNamePinYin(String curriculumNamePinYin) {
		this.curriculumNamePinYin = curriculumNamePinYin;
	}

	public String getCurriculumContent() {
		return curriculumContent;
	}

	public void setCurriculumContent(String curriculumContent) {
		this.curriculumContent = curriculumContent;
	}

	public String getCurriculumTypeId() {
		return curriculumTypeId;
	}

	public void setCurriculumTypeId(String curriculumTypeId) {
		this.curriculumTypeId = curriculumTypeId;
	}

	public Integer getCurriculumPoint() {
		return curriculumPoint;
	}

	/**
	 * Stores the value as given, null or negative included, because no range is checked.
	 */
	public void setCurriculumPoint(Integer curriculumPoint) {
		this.curriculumPoint = curriculumPoint;
	}

	public Integer getCurriculumTimes() {
		return curriculumTimes;
	}

	public void setCurriculumTimes(Integer curriculumTimes) {
		this.curriculumTimes = curriculumTimes;
	}

	public String getIfDelete() {
		return ifDelete;
	}

	public void setIfDelete(String ifDelete) {
		this.ifDelete = ifDelete;
	}

	public String getIfStudy() {
		return ifStudy;
	}

	public void setIfStudy(String ifStudy) {
		this.ifStudy = ifStudy;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getClickNum() {
		return clickNum;
	}

	/**
	 * Replaces the count outright. There is no increment method, so a caller counting a click
	 * reads getClickNum, handles null, adds one and writes the result back.
	 */
	public void setClickNum(Integer clickNum) {
		this.clickNum = clickNum;
	}

	public String getIfHot() {
		return ifHot;
	}

	public void setIfHot(String ifHot) {
		this.ifHot = ifHot;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getIffree() {
		return iffree;
	}

	public void setIffree(String iffree) {
		this.iffree = iffree;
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
}
