/*
 * Serializable note a user wrote on a course, so a whole note can travel in a Bundle. It links the
 * note to its course by id and title, and to its author by user id.
 */
package com.melrarex.dangjian_qth.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 课程笔记。
 */
public class NotesModel implements Serializable {
    private String id;
    private String courseid;
    /**
     * The course's title travels with courseid, so one object carries both the reference and a
     * label for it.
     */
    private String courseTitle;
    private String content;
    private String userid;
    /**
     * Stays null until set. Unlike SearchHistoryModel, no current time is filled in at
     * construction.
     */
    private Date createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
