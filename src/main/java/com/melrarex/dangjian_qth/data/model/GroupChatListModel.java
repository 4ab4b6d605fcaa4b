/*
 * Data holder for one group chat list entry: eight String fields, each with a getter and a setter.
 * It has no logic, and no parse method in DataStringJson targets it.
 */
package com.melrarex.dangjian_qth.data.model;

public class GroupChatListModel {
    private String id;
    private String groupChatTitle;
    /**
     * The owner id and name are stored separately from groupChatId and groupChatName, and nothing
     * here keeps the two pairs consistent.
     */
    private String groupOwnerid;
    private String groupOwnerName;
    private String groupChatId;
    private String groupChatName;
    private String groupChatImage;
    /**
     * A String here, unlike the Date in ChatRecordModel, so setting it involves no date
     * conversion.
     */
    private String createDate;

    public String getGroupOwnerid() {
        return groupOwnerid;
    }

    public void setGroupOwnerid(String groupOwnerid) {
        this.groupOwnerid = groupOwnerid;
    }

    public String getGroupOwnerName() {
        return groupOwnerName;
    }

    public void setGroupOwnerName(String groupOwnerName) {
        this.groupOwnerName = groupOwnerName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupChatTitle() {
        return groupChatTitle;
    }

    public void setGroupChatTitle(String groupChatTitle) {
        this.groupChatTitle = groupChatTitle;
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public String getGroupChatImage() {
        return groupChatImage;
    }

    public void setGroupChatImage(String groupChatImage) {
        this.groupChatImage = groupChatImage;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
