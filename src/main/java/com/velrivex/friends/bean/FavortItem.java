/*
 * Data bean for one like or dislike record, holding only the record id and the user who made it.
 */
package com.velrivex.friends.bean;

import com.melrarex.dangjian_qth.data.model.UserModel;

/**
 * 一条点赞（或踩）：记录id和操作人
 */
public class FavortItem extends BaseBean {

    private String id;
    private UserModel user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
