/*
 * Pairs a single PersonRankingModel with a list of them; the setters keep the given references
 * as-is, so later changes to the list show through getListModel.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.List;

public class RankingPersonModel {
    private PersonRankingModel model;
    private List<PersonRankingModel> listModel;

    public PersonRankingModel getModel() {
        return model;
    }

    public void setModel(PersonRankingModel model) {
        this.model = model;
    }

    public List<PersonRankingModel> getListModel() {
        return listModel;
    }

    public void setListModel(List<PersonRankingModel> listModel) {
        this.listModel = listModel;
    }
}
