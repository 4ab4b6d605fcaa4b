/*
 * Backs a ListView-style widget with a list of PlanListModel. getView either builds a new
 * PlanSelectItemView or reuses the one handed back, then binds the plan at that index. getItem
 * returns the typed plan, so a selection handler can read it without casting.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrarex.dangjian_qth.data.model.PlanListModel;
import com.melrarex.dangjian_qth.ui.view.PlanSelectItemView;
import com.melrarex.dangjian_qth.ui.view.PlanSelectItemView_;

import java.util.List;

/**
 * 排名页里选择学习计划的弹出列表。The list is held by reference, so the caller notifies after changing it.
 */
public class PlanSelectAdapter extends BaseAdapter {
    Context context;
    List<PlanListModel> list;

    public PlanSelectAdapter(Context context, List<PlanListModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PlanListModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the index itself, so an item's id changes whenever entries before it are
        // inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PlanSelectItemView itemView;
        // A recycled row is reused; this adapter only builds PlanSelectItemView rows.
        if (view == null) {
            itemView = PlanSelectItemView_.build(context);
        } else {
            itemView = (PlanSelectItemView) view;
        }
        // bind runs for new and recycled rows alike, so a reused row shows the current plan rather
        // than the one it held before.
        itemView.bind(getItem(i));
        return itemView;
    }
}
