/*
 * Data holder for one organization-life activity plan: its type, title, method and state, the
 * owning and parent organization, the designer, dispatch details, permission flags and targets for
 * viewing, editing and preparing. It has no logic beyond getters and setters. It is Serializable
 * so the plan can be passed on whole, and every field is a String, Date, int or boolean, all of
 * which serialize.
 */
package com.melrarex.dangjian_qth.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field has one getter and one setter that only read or write it, with no checks, so any
 * value, null included, is accepted.
 */
public class OrglifeDesignModel implements Serializable {
    /**
     * Completed count held as text; completetimes below holds a count as an int, and the two are
     * set independently, so nothing keeps them in step.
     */
    private String wanchengcishu;//已完成次数
    private String id;
    private String activitytype;//活动类型
    private String activitycontent;//活动标题
    private String actionmethod;//活动方式
    /**
     * Planned date kept as a String while designday is a Date, so the two dates use different
     * types and no format is enforced for this one.
     */
    private String planday;//计划日期
    private String actiontype;//活动状态
    private String checkresult;//检查结果
    /**
     * Check score kept as a String, so it is not parsed or range-checked here.
     */
    private String checkfenshu;//检查分数
    private String memo;//备注
    private String orgid;//组织id号
    private String orgname;//组织名称
    private String parentorgid;//上级组织id号
    private String parentorgname;//上级组织
    private String designerid;//设计者id号
    private String designername;//设计者
    /**
     * The getter hands out this same Date object, not a copy, so a caller that changes it changes
     * this plan too.
     */
    private Date designday;//设计时间
    private String designcellno;//设计者电话
    private String niandu;
    private String sendday;//发送日期
    private String sendorgid;//发送组织id
    private String sendorgname;//发送组织名称
    private String parentdesignid;//上级计划id
    private String status;//状态
    /**
     * Permission flags from canSign down to canRequire are Strings rather than booleans, so a
     * value of "true" is text and null means unset; only canViewChat is a real boolean.
     */
    private String canSign;//是否可以签到
    private String canWrite;//是否可以点评
    private String canStart;//是否开始活动
    private String canPrepare;//是否可以准备 true 所有的都可以点 false：所有的都不可以点
    /**
     * The url_ fields hold jump targets as raw strings; nothing here checks their form.
     */
    private String url_view;//查看跳转专用接口
    private String url_edit;//发布跳转专用接口
    private String url_prepare;//准备跳转参数
    private String url_viewdesign;//设计跳转参数
    /**
     * Primitive int, so an unset count reads as 0 instead of null.
     */
    private int completetimes;//完成次数
    /**
     * Primitive boolean, so it defaults to false when no value is given; its getter uses the is
     * prefix instead of get.
     */
    private boolean canViewChat;//是否参与聊天
    private String canRequire;//是否允许修改

    public boolean isCanViewChat() {
        return canViewChat;
    }

    public void setCanViewChat(boolean canViewChat) {
        this.canViewChat = canViewChat;
    }

    public String getUrl_viewdesign() {
        return url_viewdesign;
    }

    public void setUrl_viewdesign(String url_viewdesign) {
        this.url_viewdesign = url_viewdesign;
    }

    /**
     * Returns 0 until a count is set, since the field is a primitive int.
     */
    public int getCompletetimes() {
        return completetimes;
    }

    public void setCompletetimes(int completetimes) {
        this.completetimes = completetimes;
    }

    public String getCanPrepare() {
        return canPrepare;
    }

    public void setCanPrepare(String canPrepare) {
        this.canPrepare = canPrepare;
    }

    public String getCanRequire() {
        return canRequire;
    }

    public void setCanRequire(String canRequire) {
        this.canRequire = canRequire;
    }

    public String getUrl_prepare() {
        return url_prepare;
    }

    public void setUrl_prepare(String url_prepare) {
        this.url_prepare = url_prepare;
    }

    public String getUrl_view() {
        return url_view;
    }

    public void setUrl_view(String url_view) {
        this.url_view = url_view;
    }

    public String getUrl_edit() {
        return url_edit;
    }

    public void setUrl_edit(String url_edit) {
        this.url_edit = url_edit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCanSign() {
        return canSign;
    }

    public void setCanSign(String canSign) {
        this.canSign = canSign;
    }

    public String getCanWrite() {
        return canWrite;
    }

    public void setCanWrite(String canWrite) {
        this.canWrite = canWrite;
    }

    public String getCanStart() {
        return canStart;
    }

    public void setCanStart(String canStart) {
        this.canStart = canStart;
    }

    public String getWanchengcishu() {
        return wanchengcishu;
    }

    public void setWanchengcishu(String wanchengcishu) {
        this.wanchengcishu = wanchengcishu;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivitytype() {
        return activitytype;
    }

    public void setActivitytype(String activitytype) {
        this.activitytype = activitytype;
    }

    public String getActivitycontent() {
        return activitycontent;
    }

    public void setActivitycontent(String activitycontent) {
        this.activitycontent = activitycontent;
    }

    public String getActionmethod() {
        return actionmethod;
    }

    public void setActionmethod(String actionmethod) {
        this.actionmethod = actionmethod;
    }

    public String getPlanday() {
        return planday;
    }

    public void setPlanday(String planday) {
        this.planday = planday;
    }

    public String getActiontype() {
        return actiontype;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

    public String getCheckresult() {
        return checkresult;
    }

    public void setCheckresult(String checkresult) {
        this.checkresult = checkresult;
    }

    public String getCheckfenshu() {
        return checkfenshu;
    }

    public void setCheckfenshu(String checkfenshu) {
        this.checkfenshu = checkfenshu;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getParentorgid() {
        return parentorgid;
    }

    public void setParentorgid(String parentorgid) {
        this.parentorgid = parentorgid;
    }

    public String getParentorgname() {
        return parentorgname;
    }

    public void setParentorgname(String parentorgname) {
        this.parentorgname = parentorgname;
    }

    public String getDesignerid() {
        return designerid;
    }

    public void setDesignerid(String designerid) {
        this.designerid = designerid;
    }

    public String getDesignername() {
        return designername;
    }

    public void setDesignername(String designername) {
        this.designername = designername;
    }

    /**
     * Returns the stored Date reference itself, or null when no design time is set.
     */
    public Date getDesignday() {
        return designday;
    }

    /**
     * Stores the caller's Date without copying, so later changes the caller makes to it show up
     * here.
     */
    public void setDesignday(Date designday) {
        this.designday = designday;
    }

    public String getDesigncellno() {
        return designcellno;
    }

    public void setDesigncellno(String designcellno) {
        this.designcellno = designcellno;
    }

    public String getNiandu() {
        return niandu;
    }

    public void setNiandu(String niandu) {
        this.niandu = niandu;
    }

    public String getSendday() {
        return sendday;
    }

    public void setSendday(String sendday) {
        this.sendday = sendday;
    }

    public String getSendorgid() {
        return sendorgid;
    }

    public void setSendorgid(String sendorgid) {
        this.sendorgid = sendorgid;
    }

    public String getSendorgname() {
        return sendorgname;
    }

    public void setSendorgname(String sendorgname) {
        this.sendorgname = sendorgname;
    }

    /**
     * Id of the parent plan; it links to another plan by id only, and no parent object is held.
     */
    public String getParentdesignid() {
        return parentdesignid;
    }

    public void setParentdesignid(String parentdesignid) {
        this.parentdesignid = parentdesignid;
    }
}
