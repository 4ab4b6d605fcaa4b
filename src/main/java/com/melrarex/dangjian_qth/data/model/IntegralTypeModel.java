/*
 * Plain holder for one points entry: a type label, when it was recorded and how many points, each
 * set through its setter and null until then.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.Date;

/**
 * 一条积分记录。
 */
public class IntegralTypeModel {
    private String type;//积分类型
    private Date createDate;
    /**
     * Boxed, so a missing amount stays null, and unboxing it into int arithmetic would throw.
     */
    private Integer zIntegral;//积分

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Integer getzIntegral() {
        return zIntegral;
    }

    public void setzIntegral(Integer zIntegral) {
        this.zIntegral = zIntegral;
    }
}
