/*
 * Pairs one organization's study-ranking entry with a list of such entries; both references stay
 * null until set, and the list is stored and returned without copying.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.List;

public class RankingOrgModel {
    private OrgStudyRankingModel orgModel;
    private List<OrgStudyRankingModel> listModel;

    public OrgStudyRankingModel getOrgModel() {
        return orgModel;
    }

    public void setOrgModel(OrgStudyRankingModel orgModel) {
        this.orgModel = orgModel;
    }

    public List<OrgStudyRankingModel> getListModel() {
        return listModel;
    }

    public void setListModel(List<OrgStudyRankingModel> listModel) {
        this.listModel = listModel;
    }
}
