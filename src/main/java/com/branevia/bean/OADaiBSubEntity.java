/*
 * Holds the identifiers and opinion texts of one workflow submission as seven strings. Only the
 * implicit no-argument constructor exists, so values arrive through setters. Every field starts as
 * an empty string, so a getter returns "" rather than null until a setter stores something else,
 * and a setter given null does store null.
 */
package com.branevia.bean;

public class OADaiBSubEntity {
	private String userid = "";
	private String workitemId="";
	private String businessid="";
	private String useropinion="";
	private String activityid="";
	/**
	 * This is held as a single String. No splitting or validation happens here, so any multi-value
	 * format is whatever the caller writes.
	 */
	private String participantIds="";//办理人	
	/**
	 * handopinion is independent of useropinion. Neither setter touches the other field.
	 */
	private String handopinion = "";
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
	public String getBusinessid() {
		return businessid;
	}
	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}
	public String getUseropinion() {
		return useropinion;
	}
	public void setUseropinion(String useropinion) {
		this.useropinion = useropinion;
	}
	public String getActivityid() {
		return activityid;
	}
	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}
	public String getParticipantIds() {
		return participantIds;
	}
	public void setParticipantIds(String participantIds) {
		this.participantIds = participantIds;
	}
	public String getHandopinion() {
		return handopinion;
	}
	public void setHandopinion(String handopinion) {
		this.handopinion = handopinion;
	}
	
	
}
