/*
 * One comment on an article, with its author's avatar path, name, text and time. Replies use this
 * same class, so a thread forms a tree of comments.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.Date;
import java.util.List;

/**
 * 先锋网文章评论,listModel holds its replies.
 */
public class XianfengContentCommentModel {
    private String userImage;//头像相对路径
    private String userName;
    private String commentContent;
    private Date createDate;
    /**
     * Null or empty when there are no replies. A reply can hold its own listModel, so code walking
     * the thread must handle any depth.
     */
    private List<XianfengContentCommentModel> listModel;//回复

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public List<XianfengContentCommentModel> getListModel() {
        return listModel;
    }

    public void setListModel(List<XianfengContentCommentModel> listModel) {
        this.listModel = listModel;
    }
}
