/*
 * Holds the values sent when submitting a workflow step: user, work item, activity and business
 * identifiers; chosen participants and their names; three flag strings; and two opinion texts.
 * Only the implicit no-argument constructor exists, so every value is set through a setter. All
 * eleven fields start as "". Because the flags are strings rather than booleans, an unset flag
 * reads as "" and its meaning depends on the values the caller writes.
 */
package com.branevia.bean;

public class OADaiSubEntity {
	private String userid = "";
	private String workitemId = "";
	private String activityid = "";
	private String businessid = "";
	/**
	 * participantIds and participantNames are stored separately. Nothing here keeps their entries
	 * aligned in count or order.
	 */
	private String participantIds = "";//办理人
	private String participantNames = "";//办理人姓名	
	/**
	 * Flag fields such as isauto, isSendSms and isBackSub accept any string without validation.
	 * Callers must compare them with String.equals.
	 */
	private String isauto = "";//	是否自动办理人
	private String isSendSms="";//是否发送短信
	private String useropinion="";//用户意见
	/**
	 * userHandopinion and useropinion are two independent texts. Setting one leaves the other
	 * unchanged.
	 */
	private String userHandopinion="";//用户提办意见
	private String isBackSub = "";//是否回退提交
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
