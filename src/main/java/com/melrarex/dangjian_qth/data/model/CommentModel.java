/*
 * A plain bean for one comment under a discussion: its text, when it was posted, and the poster's
 * nickname and avatar path.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.Date;

/**
 * 讨论下的评论。userimg is relative to the base URL.
 */
public class CommentModel {
    private String content;
    /**
     * A java.util.Date, so the JSON parser that fills it must accept the server's date format;
     * otherwise the value comes through as null or the parse fails.
     */
    private Date createDate;
    private String nickname;
    private String userimg;//头像相对路径

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }
}
