/*
 * Plain data holder for one chat record. DataStringJson.getChatRecordModelList fills it from JSON
 * through its setters, and callers read it back through the getters. It has no logic, validation
 * or shared state. Every field starts null except duration, which starts at 0.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.Date;

/**
 * Fields come in two groups, saveUser* and receiveUser*, and each group holds an id, a name and an
 * image string.
 */
public class ChatRecordModel {
    private String id;
    private String saveUserId;
    private String saveUsername;
    private String saveUserimage;
    /**
     * mtype and mcontent are plain strings, and nothing here checks that they match each other.
     */
    private String mtype;
    /**
     * A primitive float, so a record with no duration reads 0, not null, and callers cannot tell a
     * missing value from zero.
     */
    private float duration;
    private String mcontent;
    private String receiveUserid;
    private String receiveUsername;
    private String receiveUserimage;
    private String meetingCode;
    private String activityId;
    /**
     * A free-form string; this class enforces no set of allowed values.
     */
    private String chatType;
    /**
     * Stored as a java.util.Date, unlike the String createDate in GroupChatListModel. The getter
     * returns the same mutable Date instance that the field holds.
     */
    private Date createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSaveUserId() {
        return saveUserId;
    }

    public void setSaveUserId(String saveUserId) {
        this.saveUserId = saveUserId;
    }

    public String getSaveUsername() {
        return saveUsername;
    }

    public void setSaveUsername(String saveUsername) {
        this.saveUsername = saveUsername;
    }

    public String getSaveUserimage() {
        return saveUserimage;
    }

    public void setSaveUserimage(String saveUserimage) {
        this.saveUserimage = saveUserimage;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getMcontent() {
        return mcontent;
    }

    public void setMcontent(String mcontent) {
        this.mcontent = mcontent;
    }

    public String getReceiveUserid() {
        return receiveUserid;
    }

    public void setReceiveUserid(String receiveUserid) {
        this.receiveUserid = receiveUserid;
    }

    public String getReceiveUsername() {
        return receiveUsername;
    }

    public void setReceiveUsername(String receiveUsername) {
        this.receiveUsername = receiveUsername;
    }

    public String getReceiveUserimage() {
        return receiveUserimage;
    }

    public void setReceiveUserimage(String receiveUserimage) {
        this.receiveUserimage = receiveUserimage;
    }

    public String getMeetingCode() {
        return meetingCode;
    }

    public void setMeetingCode(String meetingCode) {
        this.meetingCode = meetingCode;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
