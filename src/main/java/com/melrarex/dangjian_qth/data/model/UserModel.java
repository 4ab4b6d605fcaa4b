/*
 * Profile of one person, used both for the logged-in account and for rows of people lists, so any
 * field may be null when the source did not supply it. It carries identity, organisation, personal
 * and contact details, the chat token and session id, and the location-sharing state with a
 * coordinate stored as text. Yes/no facts such as mobility and location sharing are strings rather
 * than booleans.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.Date;

/**
 * 登录用户及人员列表(搜索党员、附近党员)的数据。posX/posY are longitude and latitude as text,
 * empty when the user has shared no location.
 */
public class UserModel {
    private String id;//用户id
    private String username;//登录名
    /**
     * A path relative to the server, so it must be joined with the base URL before loading, unlike
     * PersonRankingModel's absolute imageUrl.
     */
    private String userImg;//头像相对路径
    private String nickname;//姓名
    /**
     * Any role text that contains 管理员 counts as administrator, so a combined role name still
     * qualifies.
     */
    private String role;//角色(含"管理员"为管理员)
    private String orgName;//组织名称
    private String orgId;//组织id
    private String sex;//性别
    /**
     * Birth and party-joining dates, null when not provided.
     */
    private Date birthDate;//出生日期
    private Date rudangDate;//入党日期
    private String politicsStates;//政治面貌
    private String personStates;//人员状态
    private String mobile;//手机
    /**
     * A yes/no fact held as text, so it must be compared against the exact strings the source
     * sends.
     */
    private String isLiudong;//是否流动党员
    private String phone;//座机
    private String email;//邮箱
    private String education;//学历
    private String imToken;//融云token
    private String sessionid;
    /**
     * posStatus is the person's own sharing switch, and posStatus_org says whether the
     * organisation has a position set. Both are text flags.
     */
    private String posStatus;//是否共享个人位置
    private String posStatus_org;//是否设置组织位置
    /**
     * Longitude as text, for example "116.39". It must be parsed to a double before a map
     * coordinate is built, and parsing the empty value throws NumberFormatException.
     */
    private String posX;//经度
    /**
     * Latitude, paired with posX. Here x is longitude and y is latitude, which is the reverse of
     * the LatLng (latitude, longitude) constructor order.
     */
    private String posY;//纬度

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public Date getRudangDate() {
        return rudangDate;
    }

    public void setRudangDate(Date rudangDate) {
        this.rudangDate = rudangDate;
    }

    public String getPoliticsStates() {
        return politicsStates;
    }

    public void setPoliticsStates(String politicsStates) {
        this.politicsStates = politicsStates;
    }

    public String getPersonStates() {
        return personStates;
    }

    public void setPersonStates(String personStates) {
        this.personStates = personStates;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIsLiudong() {
        return isLiudong;
    }

    public void setIsLiudong(String isLiudong) {
        this.isLiudong = isLiudong;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getPosStatus() {
        return posStatus;
    }

    public void setPosStatus(String posStatus) {
        this.posStatus = posStatus;
    }

    public String getPosStatus_org() {
        return posStatus_org;
    }

    public void setPosStatus_org(String posStatus_org) {
        this.posStatus_org = posStatus_org;
    }

    public String getPosX() {
        return posX;
    }

    public void setPosX(String posX) {
        this.posX = posX;
    }

    public String getPosY() {
        return posY;
    }

    public void setPosY(String posY) {
        this.posY = posY;
    }
}
