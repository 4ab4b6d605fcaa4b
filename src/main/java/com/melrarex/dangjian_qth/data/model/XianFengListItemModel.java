/*
 * One article in a column of the pioneer site: id, title, a type code that says how to open it, a
 * page url, image paths, publisher, author and publish date.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.Date;

/**
 * 先锋网栏目下的文章。type: "1" html, "2" video, "3" camera page; imgurl holds
 * ;-separated relative image paths.
 */
public class XianFengListItemModel {
    private String id;
    private String title;
    /**
     * Compared as text, so null or an unknown code matches none of the three kinds.
     */
    private String type;
    private String url;
    /**
     * Split on ';' to get each image: "a.jpg;b.jpg" gives two relative paths, each joined with the
     * base URL. A value with no ';' is a single image.
     */
    private String imgurl;
    private String activatorName;//发布人
    private String authorName;//作者
    private Date activedate;//发布日期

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getActivatorName() {
        return activatorName;
    }

    public void setActivatorName(String activatorName) {
        this.activatorName = activatorName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public Date getActivedate() {
        return activedate;
    }

    public void setActivedate(Date activedate) {
        this.activedate = activedate;
    }
}
