/*
 * Plain data holder for one organization's line in a study ranking, with getters and setters and
 * no logic. The fields mix boxed numbers with strings, so callers must handle null numbers and
 * parse the string ones themselves.
 */
package com.melrarex.dangjian_qth.data.model;

public class OrgStudyRankingModel {
    /**
     * Boxed Integer, like assessCount: it is null when unset, and unboxing null into an int throws
     * NullPointerException.
     */
    private Integer ranking;//排名
    private String id;
    private String orgid;//组织id号
    private String orgName;//组织名字
    private Integer assessCount;//被测总人数
    /**
     * This rate and the count below are kept as strings, so no number format is enforced here.
     */
    private String meanStudyComplete;//平均学习完成率
    private String exceedOrgCount;//超平均组织数
    /**
     * Boxed Double, so it may be null when the source leaves it out.
     */
    private Double perCapita;//人均超过平均组织数

    public Double getPerCapita() {
        return perCapita;
    }

    public void setPerCapita(Double perCapita) {
        this.perCapita = perCapita;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public Integer getAssessCount() {
        return assessCount;
    }

    public void setAssessCount(Integer assessCount) {
        this.assessCount = assessCount;
    }

    public String getMeanStudyComplete() {
        return meanStudyComplete;
    }

    public void setMeanStudyComplete(String meanStudyComplete) {
        this.meanStudyComplete = meanStudyComplete;
    }

    public String getExceedOrgCount() {
        return exceedOrgCount;
    }

    public void setExceedOrgCount(String exceedOrgCount) {
        this.exceedOrgCount = exceedOrgCount;
    }
}
