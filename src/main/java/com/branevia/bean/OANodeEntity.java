/*
 * Describes one workflow step that a submission can move to: step id, step name, multi-user and
 * auto-select flags, assignee name and ids, and selection scope. It is filled either by the
 * seven-argument constructor or by setters. Every field defaults to "" until something replaces
 * it. It carries the same kinds of values as OADaiSubEntity's activityid, isauto and
 * participantIds, but no code here copies between the two.
 */
package com.branevia.bean;

public class OANodeEntity {
	private String activityId = "";//是	环节Id
	/**
	 * The multi-user flag is a string with no validation. Any value, including null through the
	 * setter, is stored as given.
	 */
	private String multiuser = "";//	是	是否多用户
	private String workitmname = "";//	是	环节名称
	private String isauto = "";//	是	是否自动选人
	private String assigneename = "";//	否	办理人姓名
	private String participantIds = "";//	是	办理人ID
	/**
	 * The selection scope is kept as opaque text. Nothing here interprets it or checks it against
	 * the other fields.
	 */
	private String selectScope = "";//	是	选人范围

	public OANodeEntity() {
	}
	/**
	 * The argument order matches the field order, with assigneename coming before participantIds.
	 * Both are Strings, so passing them in the wrong order compiles without error and swaps a name
	 * with an id list.
	 */
	public OANodeEntity(String activityId,String multiuser,String workitmname
	,String isauto,String assigneename,String participantIds,String selectScope) {
		this.activityId = activityId;
		this.multiuser = multiuser;
		this.workitmname = workitmname;
		this.isauto = isauto;
		this.assigneename = assigneename;
		this.participantIds = participantIds;
		this.selectScope = selectScope;
	}
	
	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getMultiuser() {
		return multiuser;
	}

	public void setMultiuser(String multiuser) {
		this.multiuser = multiuser;
	}
	
	public String getWorkitmname() {
		return workitmname;
	}

	public void setWorkitmname(String workitmname) {
		this.workitmname = workitmname;
	}
	
	public String getIsauto() {
		return isauto;
	}

	public void setIsauto(String isauto) {
		this.isauto = isauto;
	}
	
	public String getAssigneename() {
		return assigneename;
	}

	public void setAssigneename(String assigneename) {
		this.assigneename = assigneename;
	}
	public String getParticipantIds() {
		return participantIds;
	}

	public void setParticipantIds(String participantIds) {
		this.participantIds = participantIds;
	}
	public String getSelectScope() {
		return selectScope;
	}

	public void setSelectScope(String selectScope) {
		this.selectScope = selectScope;
	}
	
}
