package com.melrarex.dangjian_qth.data.model;

import java.util.List;

/**
 * 一个月的签到记录。day holds the days of the month that were checked in.
 */
public class CheckInModel {
    private String currentDate;//月份
    private List<Integer> day;//已签到的日期

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public List<Integer> getDay() {
        return day;
    }

    public void setDay(List<Integer> day) {
        this.day = day;
    }
}
