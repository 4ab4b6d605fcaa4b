/*
 * Describes one node and its next handlers as seven strings, all defaulting to "". It offers an
 * empty constructor and one taking every field in declaration order, plus a getter and setter per
 * field.
 */
package com.allanex.bean;

/**
 * 
 *节点的信息
 *
 */
public class OANodeEntity {
	private String activityId="";//活动id
	/**
	 * Flags are text, so test them as "1".equals(getMultiuser()) rather than numerically; an unset
	 * flag is "" and matches neither "0" nor "1".
	 */
	private String multiuser="";//是否多人处理(0单人 1多人)
	private String workitmname="";//当前环节名称
	private String isauto="";//是否自动流转(当人员为1人时 该值为0 当人员为多人时 该值为1)
	private String assigneename="";//下一个环节人员名称
	private String participantIds="";//下一个环节人员id
	private String selectScope="";//人员选择范围(如果为空即可以选择所有人;如果有值即只能在该值范围内取人)
	
	public OANodeEntity() {
		super();
	}

	/**
	 * Arguments map in field order, so the fifth is assigneename and the sixth participantIds; a
	 * null argument replaces the empty default.
	 */
	public OANodeEntity(String activityId, String multiuser,
			String workitmname, String isauto, String assigneename,
			String participantIds, String selectScope) {
		super();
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
