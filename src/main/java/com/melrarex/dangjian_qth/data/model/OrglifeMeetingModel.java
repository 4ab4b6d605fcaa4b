/*
 * Data holder for one organization-life meeting: its title, type, chair, place and people, an
 * approval record, status, permission flags, jump targets, a chat room and position reporting.
 * Apart from getters and setters it has no logic. It is Serializable so the whole meeting can be
 * passed on as one object, and its fields are Strings, Dates and one int, all of which serialize.
 */
package com.melrarex.dangjian_qth.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field has one getter and one setter that read or write it with no checks, so null and any
 * text are accepted.
 */
public class OrglifeMeetingModel implements Serializable {
    /**
     * Meeting id, stored as text; no format is checked.
     */
    private String id;
    private String meetingtitle;//会议标题
    private String meetingtype;//会议类型
    private String chairman;//主持人
    /**
     * begintime, starttime, planStarttime and planEndtime are Dates, while endtime and the
     * approval dates are Strings, so code comparing times must convert between the two forms.
     */
    private Date begintime;//开始时间
    private String meetingadd;//会议地点
    private String orgunit;//召开单位
    private String orgid;//组织id号
    private String recorder;//记录人
    /**
     * Attendee and absentee names are single strings, held apart from partinuserid and
     * absenceuserid; nothing here keeps the names and ids in step.
     */
    private String partin;//出席人员
    private String absence;//请假人员
    private String summary;//会议内容
    /**
     * Links this meeting to a plan by id only; no plan object is held.
     */
    private String designid;//设计计划id
    private String desingcontent;
    /**
     * The approval fields from shenpiday through shenpiorgname are all Strings, so no date or id
     * format is checked here.
     */
    private String shenpiday;//审批时间
    private String shenpiresult;//审批结果
    private String shenpiren;//审批人
    private String shenpiriqi;//审批人日期
    private String shenpirenid;//审批人id
    private String shenpiopnion;//意见
    private String memo;//备注
    private String shenpiorg;//审批单位
    private String shenpiorgname;//审批单位名称
    private String partinuserid;//参与人员id
    private String absenceuserid;//缺席人员id
    private String endtime;//审批结束时间
    private String status;//会议状态
    /**
     * The url_ fields carry jump targets as raw strings with no checks.
     */
    private String url_edit;//发布跳转专用接口
    private String url_prepare;//准备跳转接口
    private String url_view;//查看跳转参数
    private String url_viewdesign;//预览跳转参数
    /**
     * The permission flags from canWrite to canUpload, plus canClose and canPosition, are Strings
     * rather than booleans, so "true" is text and null means unset.
     */
    private String canWrite;//互评
    private String canRequire;//申请
    private String canPrepare;//准备
    private String canStart;//开始
    private String canEvaluate;//评价
    private String canComment;//点评
    private String canSign;//签到
    private String canPraise;//点赞
    private String canTalk;//发言
    private String canVideo;//视频
    /**
     * Room name, room id and talkroomID are separate strings; nothing here ties them together.
     */
    private String roomName;//房间名称
    private String roomId;//房间号
    private String canUpload;//上传文件
    /**
     * Actual start time, kept apart from begintime and planStarttime; each one is set
     * independently.
     */
    private Date starttime;//会议开始时间
    private Date planStarttime;//计划开始时间
    private Date planEndtime;//计划结束时间
    /**
     * Reviewer id as text, distinct from shenpirenid; each is set on its own.
     */
    private String managerid;//审核人id
    /**
     * Primitive int, so an unset expected headcount reads as 0 rather than null.
     */
    private int planMembers;//预计到场人数

    /**
     * The codes are held as text, so they compare as strings such as "-1" and "1", not as numbers.
     */
    private String requirRoomStatus;//0:会议未开始 let=-1:积极未申请   let=1:已提交申请  let2:已通过
    private String talkroomID;//对讲ID
    private String canClose;//是否可以关闭会议 true 可以  false 不可以
    private String canPosition;//是否可以显示实时位置
    /**
     * posType and posStatus hold the listed word values as plain strings, with no enum to reject
     * others.
     */
    private String posType;//位置方式 manual 手动  auto 自动
    private String posStatus;//位置上报状态  on 上报开始  off 上报结束 wait 准备上报
    /**
     * Coordinates are kept as strings, so they must be parsed before any arithmetic.
     */
    private String posX;//上报坐标点 x
    private String posY;//上报坐标点 y
    /**
     * Null and empty are both possible here, and this class does not tell them apart.
     */
    private String roomPwd;//房间密码 如果存在密码则不需要加此字段如果为空需要加此字段

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    /**
     * Returns the password as held, or null when none was set.
     */
    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public String getCanPosition() {
        return canPosition;
    }

    public void setCanPosition(String canPosition) {
        this.canPosition = canPosition;
    }

    public String getPosX() {
        return posX;
    }

    /**
     * Takes the x coordinate as text, so no numeric check is made.
     */
    public void setPosX(String posX) {
        this.posX = posX;
    }

    public String getPosY() {
        return posY;
    }

    public void setPosY(String posY) {
        this.posY = posY;
    }

    public String getPosStatus() {
        return posStatus;
    }

    /**
     * Any text is stored; values other than on, off and wait are not rejected.
     */
    public void setPosStatus(String posStatus) {
        this.posStatus = posStatus;
    }

    public String getPosType() {
        return posType;
    }

    /**
     * Stores manual, auto or any other string unchecked.
     */
    public void setPosType(String posType) {
        this.posType = posType;
    }

    public String getCanClose() {
        return canClose;
    }

    public void setCanClose(String canClose) {
        this.canClose = canClose;
    }

    public String getTalkroomID() {
        return talkroomID;
    }

    public void setTalkroomID(String talkroomID) {
        this.talkroomID = talkroomID;
    }

    /**
     * Returns the raw code string; its meaning comes from the value list on the field.
     */
    public String getRequirRoomStatus() {
        return requirRoomStatus;
    }

    /**
     * Accepts any string, so a code outside the listed values is stored without complaint.
     */
    public void setRequirRoomStatus(String requirRoomStatus) {
        this.requirRoomStatus = requirRoomStatus;
    }

    public String getManagerid() {
        return managerid;
    }

    public void setManagerid(String managerid) {
        this.managerid = managerid;
    }

    /**
     * Returns the stored Date object itself, not a copy, so changes a caller makes to it reach
     * this meeting.
     */
    public Date getPlanStarttime() {
        return planStarttime;
    }

    /**
     * Stores the given Date without copying, so the caller and this object then share one Date.
     */
    public void setPlanStarttime(Date planStarttime) {
        this.planStarttime = planStarttime;
    }

    /**
     * Returns the planned end Date itself, or null until it is set.
     */
    public Date getPlanEndtime() {
        return planEndtime;
    }

    public void setPlanEndtime(Date planEndtime) {
        this.planEndtime = planEndtime;
    }

    /**
     * Returns 0 when no expected headcount was set.
     */
    public int getPlanMembers() {
        return planMembers;
    }

    public void setPlanMembers(int planMembers) {
        this.planMembers = planMembers;
    }

    /**
     * Returns the actual start Date, or null before one is set.
     */
    public Date getStarttime() {
        return starttime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public String getCanUpload() {
        return canUpload;
    }

    public void setCanUpload(String canUpload) {
        this.canUpload = canUpload;
    }

    public String getCanVideo() {
        return canVideo;
    }

    public void setCanVideo(String canVideo) {
        this.canVideo = canVideo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCanTalk() {
        return canTalk;
    }

    public void setCanTalk(String canTalk) {
        this.canTalk = canTalk;
    }

    public String getCanComment() {
        return canComment;
    }

    public void setCanComment(String canComment) {
        this.canComment = canComment;
    }

    public String getCanEvaluate() {
        return canEvaluate;
    }

    public void setCanEvaluate(String canEvaluate) {
        this.canEvaluate = canEvaluate;
    }

    public String getCanPraise() {
        return canPraise;
    }

    public void setCanPraise(String canPraise) {
        this.canPraise = canPraise;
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

    public String getUrl_viewdesign() {
        return url_viewdesign;
    }

    public void setUrl_viewdesign(String url_viewdesign) {
        this.url_viewdesign = url_viewdesign;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPartinuserid() {
        return partinuserid;
    }

    public void setPartinuserid(String partinuserid) {
        this.partinuserid = partinuserid;
    }

    public String getAbsenceuserid() {
        return absenceuserid;
    }

    public void setAbsenceuserid(String absenceuserid) {
        this.absenceuserid = absenceuserid;
    }

    /**
     * End time comes back as a String, unlike the Date start times.
     */
    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getShenpiday() {
        return shenpiday;
    }

    public void setShenpiday(String shenpiday) {
        this.shenpiday = shenpiday;
    }

    public String getShenpiresult() {
        return shenpiresult;
    }

    public void setShenpiresult(String shenpiresult) {
        this.shenpiresult = shenpiresult;
    }

    public String getShenpiren() {
        return shenpiren;
    }

    public void setShenpiren(String shenpiren) {
        this.shenpiren = shenpiren;
    }

    public String getShenpiriqi() {
        return shenpiriqi;
    }

    public void setShenpiriqi(String shenpiriqi) {
        this.shenpiriqi = shenpiriqi;
    }

    public String getShenpirenid() {
        return shenpirenid;
    }

    public void setShenpirenid(String shenpirenid) {
        this.shenpirenid = shenpirenid;
    }

    public String getShenpiopnion() {
        return shenpiopnion;
    }

    public void setShenpiopnion(String shenpiopnion) {
        this.shenpiopnion = shenpiopnion;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getShenpiorg() {
        return shenpiorg;
    }

    public void setShenpiorg(String shenpiorg) {
        this.shenpiorg = shenpiorg;
    }

    public String getShenpiorgname() {
        return shenpiorgname;
    }

    public void setShenpiorgname(String shenpiorgname) {
        this.shenpiorgname = shenpiorgname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMeetingtitle() {
        return meetingtitle;
    }

    public void setMeetingtitle(String meetingtitle) {
        this.meetingtitle = meetingtitle;
    }

    public String getMeetingtype() {
        return meetingtype;
    }

    public void setMeetingtype(String meetingtype) {
        this.meetingtype = meetingtype;
    }

    public String getChairman() {
        return chairman;
    }

    public void setChairman(String chairman) {
        this.chairman = chairman;
    }

    /**
     * The same shared-reference rule as the other Date getters applies: the returned object is
     * this meeting's own Date.
     */
    public Date getBegintime() {
        return begintime;
    }

    public void setBegintime(Date begintime) {
        this.begintime = begintime;
    }

    public String getMeetingadd() {
        return meetingadd;
    }

    public void setMeetingadd(String meetingadd) {
        this.meetingadd = meetingadd;
    }


    public String getOrgunit() {
        return orgunit;
    }

    public void setOrgunit(String orgunit) {
        this.orgunit = orgunit;
    }

    public String getRecorder() {
        return recorder;
    }

    public void setRecorder(String recorder) {
        this.recorder = recorder;
    }

    public String getPartin() {
        return partin;
    }

    public void setPartin(String partin) {
        this.partin = partin;
    }

    public String getAbsence() {
        return absence;
    }

    public void setAbsence(String absence) {
        this.absence = absence;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDesignid() {
        return designid;
    }

    public void setDesignid(String designid) {
        this.designid = designid;
    }

    public String getDesingcontent() {
        return desingcontent;
    }

    /**
     * Stored as given; like the other setters, it accepts null.
     */
    public void setDesingcontent(String desingcontent) {
        this.desingcontent = desingcontent;
    }
}
