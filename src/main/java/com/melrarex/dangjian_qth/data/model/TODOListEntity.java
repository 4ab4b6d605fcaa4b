/*
 * One pending or finished workflow item: a title, a page path to open, the role, a type code, an
 * urgency level, the process and task names, the submitter and the submission time.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.Date;

/**
 * 待办/已办。url is a page path; type "dai" marks a pending item, level "1".."3" its urgency.
 */
public class TODOListEntity {
    private String title;
    private String url;
    private String roleName;
    /**
     * A string code in which "dai" means pending, and a null type matches no code.
     */
    private String type;
    /**
     * Text, not a number, and a null level matches none of the three urgencies.
     */
    private String level;
    private String processName;//流程名称
    private String rwName;//任务名称
    private String commitorName;//提交人
    /**
     * The field name sTime gives the accessors getsTime and setsTime, with a lowercase s after
     * get.
     */
    private Date sTime;//提交时间

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getRwName() {
        return rwName;
    }

    public void setRwName(String rwName) {
        this.rwName = rwName;
    }

    public String getCommitorName() {
        return commitorName;
    }

    public void setCommitorName(String commitorName) {
        this.commitorName = commitorName;
    }

    public Date getsTime() {
        return sTime;
    }

    public void setsTime(Date sTime) {
        this.sTime = sTime;
    }
}
