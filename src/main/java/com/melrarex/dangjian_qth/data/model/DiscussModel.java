/*
 * A plain bean for one course discussion: the text, the course title, when and by whom it was
 * posted, and its comment and like counts. It is Serializable, so a tapped discussion can be
 * passed as an Intent extra to a detail screen.
 */
package com.melrarex.dangjian_qth.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 课程讨论(评价)。For a rating the content is the score as text.
 */
public class DiscussModel implements Serializable {
    /**
     * Identifies the discussion when its comments or likes are loaded or posted.
     */
    private String id;
    private String content;//内容
    private String courseTitle;//课程名称
    /**
     * A java.util.Date filled by the JSON parser; a format it cannot read leaves this null or
     * fails the parse.
     */
    private Date createDate;
    private String nickname;
    private String userImage;//头像相对路径
    /**
     * commentCount and praiseCount are boxed Integers. A missing count stays null, and unboxing
     * it, for example in praiseCount + 1, throws NullPointerException.
     */
    private Integer commentCount;//评论数
    private Integer praiseCount;//点赞数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(Integer praiseCount) {
        this.praiseCount = praiseCount;
    }
}
