/*
 * Feeds a RecyclerView with nearby organization rows. onCreateViewHolder builds a
 * NearbyOrganizationItemView and wraps it in a holder, and onBindViewHolder binds the GroupModel
 * at each position into that holder's view.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.GroupModel;
import com.melrarex.dangjian_qth.ui.view.NearbyOrganizationItemView;
import com.melrarex.dangjian_qth.ui.view.NearbyOrganizationItemView_;

import java.util.List;

/**
 * 附近组织。The list is held by reference, so the caller notifies after changing it.
 */
public class NearbyOrganiztionAdapter extends RecyclerView.Adapter<NearbyOrganiztionAdapter.ViewHolder> {
    Context context;
    List<GroupModel> list;

    public NearbyOrganiztionAdapter(Context context, List<GroupModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NearbyOrganizationItemView view = NearbyOrganizationItemView_.build(context);
        // Built without a parent, the row has no layout params; these give it full width and
        // content height instead of the layout manager's defaults.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.view.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the row already cast so binding needs no cast. The cast holds because
     * onCreateViewHolder builds only this view type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        NearbyOrganizationItemView view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = (NearbyOrganizationItemView) itemView;
        }
    }
}
