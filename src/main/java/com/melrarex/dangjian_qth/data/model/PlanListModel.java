/*
 * Study plan with a date window and two pairs of hours, done versus required, for compulsory and
 * for elective courses. It is Serializable, so a plan can be handed on whole in a Bundle.
 */
package com.melrarex.dangjian_qth.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 学习计划。The four periods are hours: required and completed, for compulsory and elective
 * courses.
 */
public class PlanListModel implements Serializable {
    private String id;
    private String title;
    /**
     * startDate and endDate bound the plan, and nothing here checks that the start comes before
     * the end.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Pairs with requireComPeriod: 12.5 done of 20 required leaves 7.5 hours, which is 62.5%
     * complete.
     */
    private Double compulsoryPeriod;//必修已完成学时
    /**
     * Pairs with requireElePeriod the same way. All four hour fields are boxed Doubles, so any of
     * them may be null and must be checked before arithmetic.
     */
    private Double electivePeriod;//选修已完成学时
    private Double requireComPeriod;//必修要求学时
    private Double requireElePeriod;//选修要求学时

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

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Double getCompulsoryPeriod() {
        return compulsoryPeriod;
    }

    public void setCompulsoryPeriod(Double compulsoryPeriod) {
        this.compulsoryPeriod = compulsoryPeriod;
    }

    public Double getElectivePeriod() {
        return electivePeriod;
    }

    public void setElectivePeriod(Double electivePeriod) {
        this.electivePeriod = electivePeriod;
    }

    public Double getRequireComPeriod() {
        return requireComPeriod;
    }

    public void setRequireComPeriod(Double requireComPeriod) {
        this.requireComPeriod = requireComPeriod;
    }

    public Double getRequireElePeriod() {
        return requireElePeriod;
    }

    public void setRequireElePeriod(Double requireElePeriod) {
        this.requireElePeriod = requireElePeriod;
    }
}
