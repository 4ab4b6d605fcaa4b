/*
 * A plain bean for one circle activity entry: the circle post's text and image, the comment text,
 * when it happened, a kind code, and the acting and target users. It has only fields and
 * accessors, so all meaning of djtype has to be applied by whoever reads it.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.Date;

/**
 * 党建圈动态。djtype: "0" like, "1" comment, "2" reply to toReplyUser.
 */
public class CircleDynamicModel {
    /**
     * circleContent is the original post's text, while content is the comment or reply text; a row
     * can show both.
     */
    private String circleContent;//圈子内容
    private String content;//评论内容
    private String imageUrl;//圈子图片
    private Date createDate;
    /**
     * Kept as a String, so checks against the codes must use equals("1") and not ==, and a null
     * value matches no code.
     */
    private String djtype;
    private UserModel user;//操作人
    /**
     * Read together with djtype; it names the second user only for the reply kind.
     */
    private UserModel toReplyUser;//被回复人

    public String getCircleContent() {
        return circleContent;
    }

    public void setCircleContent(String circleContent) {
        this.circleContent = circleContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getDjtype() {
        return djtype;
    }

    public void setDjtype(String djtype) {
        this.djtype = djtype;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public UserModel getToReplyUser() {
        return toReplyUser;
    }

    public void setToReplyUser(UserModel toReplyUser) {
        this.toReplyUser = toReplyUser;
    }
}
