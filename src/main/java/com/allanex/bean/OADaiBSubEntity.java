/*
 * Carries seven string fields for one submission; each starts as "", so getters return "" rather
 * than null until a setter stores null. There is no constructor taking values, so callers fill it
 * through setters.
 */
package com.allanex.bean;

/**
 * 
 *待办办理提交实体
 *
 */
public class OADaiBSubEntity {
	private String userid="";	
	private String workitemId="";	
	private String businessid="";	
	private String useropinion="";	
	private String activityid="";	
	private String participantIds="";	
	/**
	 * Shares the ids and useropinion with OADaiSubEntity, which calls this field userHandopinion
	 * and adds participant names and three flag strings.
	 */
	private String handopinion="";
	
	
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
