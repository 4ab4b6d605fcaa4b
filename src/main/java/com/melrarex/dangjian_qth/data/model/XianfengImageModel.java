/*
 * One slide of the pioneer site's home carousel: id, caption, image path, publisher and publish
 * date.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.Date;

/**
 * 先锋网首页轮播图。imageUrl is relative to the base URL.
 */
public class XianfengImageModel {
    private String id;
    private String text;//标题
    /**
     * Join with the base URL before loading, for example base plus "upload/a.jpg". Unlike
     * PersonRankingModel.imageUrl, it is not absolute.
     */
    private String imageUrl;
    private String activatorName;//发布人
    /**
     * Publish date as a Date, null until set, and no current time is filled in.
     */
    private Date activedate;//发布日期

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActivatorName() {
        return activatorName;
    }

    public void setActivatorName(String activatorName) {
        this.activatorName = activatorName;
    }

    public Date getActivedate() {
        return activedate;
    }

    public void setActivedate(Date activedate) {
        this.activedate = activedate;
    }
}
