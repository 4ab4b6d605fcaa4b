package com.allanex.bean;

import com.branevia.bean.AttachmentEntity;
import com.branevia.bean.TODOFormEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *OA待办详情
 *
 */
public class OADaiInfoEntity {
	private String processInstanceId="";
	private String templateId="";
	private String businessId="";
	private String moduleName="";
	private String workitemId="";
	private String callBack="";
	/**
	 * Each instance gets its own ArrayList objects, so two entities share a list only if a setter
	 * hands the same one to both.
	 */
	private List<TODOFormEntity> forms=new ArrayList<TODOFormEntity>();
	private List<AttachmentEntity> attlist=new ArrayList<AttachmentEntity>();
	private List<OptionEntity> optionlist=new ArrayList<OptionEntity>();
	private List<TraceEntity> tracelist=new ArrayList<TraceEntity>();
	private String editButton="";
	private String processurl="";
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
	 * Returns the stored list, not a copy, so adding to it changes this entity.
	 */
	public List<TODOFormEntity> getForms() {
		return forms;
	}
	/**
	 * Replaces the stored list; passing null makes getForms return null.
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
