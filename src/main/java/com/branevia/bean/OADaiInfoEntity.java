/*
 * Gathers the detail of one pending workflow item: identifier strings plus four lists of form,
 * attachment, opinion and trace beans. String fields start as "" and each list starts as a new
 * empty ArrayList, so a fresh instance can be iterated or appended to without null checks. Getters
 * return the internal list itself, so adding to a returned list changes this object. Setters
 * replace the list reference outright rather than copying the list they are given.
 */
package com.branevia.bean;

import java.util.ArrayList;
import java.util.List;

public class OADaiInfoEntity {
	private String processInstanceId = "";//是	流程实例ID
	private String templateId = "";//	否	XML模版ID
	private String businessId = "";//	否	业务ID(ID_BUSINESS_INFO_B)
	private String moduleName = "";//	否模块名称
	private String workitemId = "";//	否	办件ID
	private String callBack = "";//	否	代办类型
	/**
	 * Each list field gets its own ArrayList per instance, so two instances never share a default
	 * list.
	 */
	private List<TODOFormEntity> forms = new ArrayList<TODOFormEntity>();//	否	表单上返回后指定表单
	private List<AttachmentEntity> attlist = new ArrayList<AttachmentEntity>();//	否	附件列表
	private List<OptionEntity> optionlist = new ArrayList<OptionEntity>();//	否	处理意见列表
	private List<TraceEntity> tracelist = new ArrayList<TraceEntity>();//	否	流水环节列表
	/**
	 * editButton is plain text with no flag handling here. It starts as "", like the other
	 * strings.
	 */
	private String editButton = "";
	private String processurl = "";//	否	处理URL
	public String getProcessInstanceId() {
		return processInstanceId;
	}
	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}
	public String getTemplateId() {
		return templateId;
	}
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
	public String getBusinessId() {
		return businessId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	public String getModuleName() {
		return moduleName;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public String getWorkitemId() {
		return workitemId;
	}
	public void setWorkitemId(String workitemId) {
		this.workitemId = workitemId;
	}
	public String getCallBack() {
		return callBack;
	}
	public void setCallBack(String callBack) {
		this.callBack = callBack;
	}
	/**
	 * The live internal list is returned, not a copy. Items a caller adds or removes show up in
	 * this entity immediately.
	 */
	public List<TODOFormEntity> getForms() {
		return forms;
	}
	/**
	 * The given reference is stored directly. Passing null removes the empty-list default, so
	 * later getForms calls return null, and the same holds for the other three list setters.
	 */
	public void setForms(List<TODOFormEntity> forms) {
		this.forms = forms;
	}
	public List<AttachmentEntity> getAttlist() {
		return attlist;
	}
	public void setAttlist(List<AttachmentEntity> attlist) {
		this.attlist = attlist;
	}
	public List<OptionEntity> getOptionlist() {
		return optionlist;
	}
	public void setOptionlist(List<OptionEntity> optionlist) {
		this.optionlist = optionlist;
	}
	public List<TraceEntity> getTracelist() {
		return tracelist;
	}
	public void setTracelist(List<TraceEntity> tracelist) {
		this.tracelist = tracelist;
	}
	public String getEditButton() {
		return editButton;
	}
	public void setEditButton(String editButton) {
		this.editButton = editButton;
	}
	
	
}
