/*
 * One push message in a single shape for both delivery paths: id, title, body, an optional page to
 * open, a type code, a read flag, sender, receiver and send time. Every field is a nullable String
 * or Date with no default, so readers compare codes with equals and check for null first.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.Date;

/**
 * 推送消息。Comes from a JPush custom message (msgType "1".."4", or "6" for a circle update whose
 * content is the circle id) and from the notification list (msgType "待办"/"系统"/"个人"/"定时"/"send").
 */
public class PushModel {
    private String id;//消息id
    private String title;//标题
    private String content;//内容
    private String url;//打开的页面,空时打开通知列表
    /**
     * Codes are strings, not numbers, so "1" and "01" differ. The two delivery paths share this
     * field with different sets of codes.
     */
    private String msgType;//消息类型
    /**
     * Null, or any value other than the two codes, matches neither state when tested with equals.
     */
    private String readFlag;//"yi"已读 "dai"未读
    private String senderName;//推送人
    private String username;//接收人
    private String userid;
    /**
     * Null until set, and nothing here fills in the current time.
     */
    private Date ctime;//推送时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Date getCtime() {
        return ctime;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }
}
