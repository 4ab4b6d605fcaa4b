/*
 * Carries eleven string fields for one submission, each starting as "" and set only through
 * setters, since there is no value constructor. Values such as isauto, isSendSms and isBackSub are
 * strings too, so callers compare them as text.
 */
package com.allanex.bean;

/**
 * 
 *待办提交实体
 *
 */
public class OADaiSubEntity {
	private String userid="";
	private String workitemId="";	
	private String activityid="";	
	private String businessid="";	
	/**
	 * participantIds and participantNames are separate strings; nothing here keeps them in step,
	 * so callers set both together.
	 */
	private String participantIds="";	
	private String participantNames="";	
	/**
	 * OANodeEntity documents its own isauto as "0" for a single next handler and "1" for several,
	 * so a value copied from a node keeps that form.
	 */
	private String isauto="";	
	private String isSendSms="";	
	private String useropinion="";	
	private String userHandopinion="";	
	private String isBackSub="";
	
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getWorkitemId() {
		return workitemId;
	}
	public void setWorkitemId(String workitemId) {
		this.workitemId = workitemId;
	}
	public String getActivityid() {
		return activityid;
	}
	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}
	public String getBusinessid() {
		return businessid;
	}
	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}
	public String getParticipantIds() {
		return participantIds;
	}
	public void setParticipantIds(String participantIds) {
		this.participantIds = participantIds;
	}
	public String getParticipantNames() {
		return participantNames;
	}
	public void setParticipantNames(String participantNames) {
		this.participantNames = participantNames;
	}
	public String getIsauto() {
		return isauto;
	}
	public void setIsauto(String isauto) {
		this.isauto = isauto;
	}
	public String getIsSendSms() {
		return isSendSms;
	}
	public void setIsSendSms(String isSendSms) {
		this.isSendSms = isSendSms;
	}
	public String getUseropinion() {
		return useropinion;
	}
	public void setUseropinion(String useropinion) {
		this.useropinion = useropinion;
	}
	public String getUserHandopinion() {
		return userHandopinion;
	}
	public void setUserHandopinion(String userHandopinion) {
		this.userHandopinion = userHandopinion;
	}
	public String getIsBackSub() {
		return isBackSub;
	}
	public void setIsBackSub(String isBackSub) {
		this.isBackSub = isBackSub;
	}
	
	
}
