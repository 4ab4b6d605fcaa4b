/*
 * One learning task inside a plan: its name, whether it is compulsory or elective, the hours it
 * asks for, the hours already studied and how many courses it has.
 */
package com.melrarex.dangjian_qth.data.model;

import java.io.Serializable;

/**
 * 计划中的学习任务。
 */
public class TaskModel implements Serializable {
    private String id;
    private String taskName;
    private String type;//"必修"/"选修"
    /**
     * Read together with userPeriod: a task of 4.0 hours with 2.5 studied has 1.5 left. Both are
     * boxed and may be null.
     */
    private Double taskPeriod;//任务学时
    private Double userPeriod;//已学学时
    /**
     * Boxed Integer, null when no count was supplied.
     */
    private Integer courseCount;//课程数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getTaskPeriod() {
        return taskPeriod;
    }

    public void setTaskPeriod(Double taskPeriod) {
        this.taskPeriod = taskPeriod;
    }

    public Double getUserPeriod() {
        return userPeriod;
    }

    public void setUserPeriod(Double userPeriod) {
        this.userPeriod = userPeriod;
    }

    public Integer getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(Integer courseCount) {
        this.courseCount = courseCount;
    }
}
