/*
 * One row of the learning leaderboard: position, name, organisation, avatar, how many others the
 * person is ahead of, hours earned and completion rate, all nullable.
 */
package com.melrarex.dangjian_qth.data.model;

/**
 * 个人学习排名。imageUrl is used as it is (absolute).
 */
public class PersonRankingModel {
    private Integer ranking;//排名
    private String nickname;
    private String orgName;
    private String imageUrl;//头像
    /**
     * Text rather than a number, so it is shown as received and needs parsing before any
     * comparison.
     */
    private String exceedPersonCount;//超过人数
    /**
     * Because the field itself starts with get, its accessors are getGetXueshi and setGetXueshi,
     * and bean-style tools see the property as getXueshi.
     */
    private Double getXueshi;//获得学时
    /**
     * Also held as a string, so no arithmetic is done on the rate here.
     */
    private String studyComplete;//学习完成率

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getExceedPersonCount() {
        return exceedPersonCount;
    }

    public void setExceedPersonCount(String exceedPersonCount) {
        this.exceedPersonCount = exceedPersonCount;
    }

    public Double getGetXueshi() {
        return getXueshi;
    }

    public void setGetXueshi(Double getXueshi) {
        this.getXueshi = getXueshi;
    }

    public String getStudyComplete() {
        return studyComplete;
    }

    public void setStudyComplete(String studyComplete) {
        this.studyComplete = studyComplete;
    }
}
