/*
 * Data bean for one comment: its id, its text, the writer, and, for a reply, the user replied to.
 */
package com.velrivex.friends.bean;

import com.melrarex.dangjian_qth.data.model.UserModel;

/**
 * 一条评论（或回复）：评论人 user，被回复人 toReplyUser（直接评论时为空）。
 * 点赞、踩的接口也以它返回新记录（id、user）。
 */
public class CommentItem extends BaseBean {

    private String id;
    private String content;
    private UserModel user;
    /**
     * Null for a direct comment and set to the user answered when this is a reply; this field is
     * what tells the two apart.
     */
    private UserModel toReplyUser;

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
