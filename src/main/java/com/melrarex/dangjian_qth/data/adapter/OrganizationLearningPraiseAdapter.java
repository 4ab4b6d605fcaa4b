/*
 * Feeds a RecyclerView with organization ranking rows. onCreateViewHolder builds an
 * OrganizationLearningPraiseItenView for each holder, and onBindViewHolder binds the
 * OrgStudyRankingModel at each position along with the position itself.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.OrgStudyRankingModel;
import com.melrarex.dangjian_qth.ui.view.OrganizationLearningPraiseItenView;
import com.melrarex.dangjian_qth.ui.view.OrganizationLearningPraiseItenView_;

import java.util.List;

/**
 * 组织人均学时排名。 The row gets its position, which is the rank shown. The list is held by reference, so
 * the caller notifies after changing it.
 */
public class OrganizationLearningPraiseAdapter extends RecyclerView.Adapter<OrganizationLearningPraiseAdapter.ViewHolder> {
    Context context;
    List<OrgStudyRankingModel> list;

    public OrganizationLearningPraiseAdapter(Context context, List<OrgStudyRankingModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrganizationLearningPraiseItenView view = OrganizationLearningPraiseItenView_.build(context);
        // Built without a parent, the row has no layout params; these give it full width and
        // content height instead of the layout manager's defaults.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is zero-based, so the first entry is bound with 0. The list must already be
        // in rank order, since nothing here sorts it.
        holder.view.bind(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the row already cast; the cast holds because onCreateViewHolder builds only this view
     * type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        OrganizationLearningPraiseItenView view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = (OrganizationLearningPraiseItenView) itemView;
        }
    }
}
