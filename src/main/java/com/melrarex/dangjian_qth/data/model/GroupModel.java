/*
 * Holds one nearby organisation as returned by the server: its id, name, address, phone, info
 * page, and a map position. It has no logic, so distance or map placement is worked out wherever
 * the coordinates are read.
 */
package com.melrarex.dangjian_qth.data.model;

/**
 * 附近组织。posX is the longitude, posY the latitude; orgInfo is the page path of the
 * organisation.
 */
public class GroupModel {
    private String orgid;
    private String orgname;
    private String location;//地址
    /**
     * Kept as a String so leading zeros and separators in the number survive.
     */
    private String phone;
    private String orgInfo;//组织介绍页面
    /**
     * posX and posY are boxed and may be null. Most map APIs take latitude first, so a point is
     * built as (posY, posX), and swapping them puts the marker in the wrong place.
     */
    private Double posX;//经度
    private Double posY;//纬度

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrgInfo() {
        return orgInfo;
    }

    public void setOrgInfo(String orgInfo) {
        this.orgInfo = orgInfo;
    }

    public Double getPosX() {
        return posX;
    }

    public void setPosX(Double posX) {
        this.posX = posX;
    }

    public Double getPosY() {
        return posY;
    }

    public void setPosY(Double posY) {
        this.posY = posY;
    }
}
