/*
 * Carries one course with its plan link and study progress. It is Serializable, so it can travel
 * as an Intent or Bundle extra between screens.
 */
package com.melrarex.dangjian_qth.data.model;

import java.io.Serializable;

/**
 * 课程。imageUrl is relative to the base URL; period/sumPeriod give the progress bar.
 */
public class CourseListModel implements Serializable {
    private String id;//课程id
    private String title;//课程名称
    private String imageUrl;//封面
    private String intro;//简介
    /**
     * The resource to open or resume within the course, separate from the course id.
     */
    private String courseResId;//定位到的课程资源id
    private String planid;//所属计划id
    /**
     * period and sumPeriod are boxed Doubles and can be null; unboxing a null throws
     * NullPointerException. Progress is period / sumPeriod, so 1.5 of 6.0 gives 0.25, or 25%. A
     * sumPeriod of 0 gives Infinity or NaN.
     */
    private Double period;//已学学时
    private Double sumPeriod;//总学时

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCourseResId() {
        return courseResId;
    }

    public void setCourseResId(String courseResId) {
        this.courseResId = courseResId;
    }

    public String getPlanid() {
        return planid;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public Double getPeriod() {
        return period;
    }

    public void setPeriod(Double period) {
        this.period = period;
    }

    public Double getSumPeriod() {
        return sumPeriod;
    }

    public void setSumPeriod(Double sumPeriod) {
        this.sumPeriod = sumPeriod;
    }
}
