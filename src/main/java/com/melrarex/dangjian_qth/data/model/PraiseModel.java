/*
 * One person who liked a discussion, kept as a user id plus a display name, so the list of likers
 * can be shown and the ids compared.
 */
package com.melrarex.dangjian_qth.data.model;

/**
 * 讨论的点赞人。
 */
public class PraiseModel {
    private String userid;
    private String nickname;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
