/*
 * Holds one post as a data bean: its id, text, time, author, photo paths, and its lists of like
 * records, cais and comments. The list fields start empty, so their getters return a usable list
 * unless a setter was given null. The getters hand out the lists themselves, so adding to a
 * returned list changes this item.
 */
package com.velrivex.friends.bean;

import com.melrarex.dangjian_qth.data.model.UserModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 党建圈的一条动态：发布人、内容、图片，点赞、踩和评论列表
 */
public class CircleItem extends BaseBean {

    private String id;
    private String content;
    private Date createDate;
    private UserModel user;
    private List<String> photos = new ArrayList<>();
    private List<FavortItem> favorters = new ArrayList<>();
    private List<FavortItem> cais = new ArrayList<>();
    /**
     * Holds both comments and replies, told apart by each CommentItem's toReplyUser.
     */
    private List<CommentItem> comments = new ArrayList<>();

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

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public List<String> getPhotos() {
        return photos;
    }

    /**
     * This and the other list setters replace the reference; the caller's list becomes this item's
     * list, with nothing copied.
     */
    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<FavortItem> getFavorters() {
        return favorters;
    }

    public void setFavorters(List<FavortItem> favorters) {
        this.favorters = favorters;
    }

    public List<FavortItem> getCais() {
        return cais;
    }

    public void setCais(List<FavortItem> cais) {
        this.cais = cais;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }
}
