/*
 * Groups one user's Xel_Exam_Entity items for a zhangjie, zu and jie into two lists, ls_error and
 * ls_all, alongside code, subject and subjectTitle. Both lists start empty. The four-argument
 * constructor replaces ls_error with the caller's list and leaves ls_all, jie, code, subject and
 * subjectTitle at their defaults.
 */
package com.allanex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Xel_Error_Entity implements Serializable {
	private List<Xel_Exam_Entity> ls_error = new ArrayList<Xel_Exam_Entity>();
	private List<Xel_Exam_Entity> ls_all = new ArrayList<Xel_Exam_Entity>();
	private String userid;
	private String zhangjie;
	private String zu;
	private String jie;
	private String code;//学段标码
	private String subject;//学科编码
	private String subjectTitle;

	public Xel_Error_Entity() {
		super();
	}

	/**
	 * Stores the given list reference itself. Passing null makes getLs_error return null, and
	 * later changes to the caller's list show through this object.
	 */
	public Xel_Error_Entity(String userid, String zhangjie, String zu,
							List<Xel_Exam_Entity> ls_error) {
		super();
		this.userid = userid;
		this.zhangjie = zhangjie;
		this.zu = zu;
		this.ls_error = ls_error;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getZhangjie() {
		return zhangjie;
	}

	public void setZhangjie(String zhangjie) {
		this.zhangjie = zhangjie;
	}

	public String getZu() {
		return zu;
	}

	public void setZu(String zu) {
		this.zu = zu;
	}

	/**
	 * Returns the live list rather than a copy, so adding to it changes this entity. getLs_all
	 * behaves the same way.
	 */
	public List<Xel_Exam_Entity> getLs_error() {
		return ls_error;
	}

	public void setLs_error(List<Xel_Exam_Entity> ls_error) {
		this.ls_error = ls_error;
	}

	public String getJie() {
		return jie;
	}

	public void setJie(String jie) {
		this.jie = jie;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubjectTitle() {
		return subjectTitle;
	}

	public void setSubjectTitle(String subjectTitle) {
		this.subjectTitle = subjectTitle;
	}

	public List<Xel_Exam_Entity> getLs_all() {
		return ls_all;
	}

	public void setLs_all(List<Xel_Exam_Entity> ls_all) {
		this.ls_all = ls_all;
	}
}
