package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrarex.dangjian_qth.data.model.PlanListModel;
import com.melrarex.dangjian_qth.ui.view.MyPlanItemView;
import com.melrarex.dangjian_qth.ui.view.MyPlanItemView_;

import java.util.List;

/**
 * 我的学习计划。getItem returns the plan for @ItemClick. The list is held by reference, so the caller
 * notifies after changing it.
 */
public class MyPlanAdapter extends BaseAdapter {
    Context context;
    List<PlanListModel> list;

    public MyPlanAdapter(Context context, List<PlanListModel> list) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyPlanItemView itemView;
        // A recycled row is reused; this adapter only builds MyPlanItemView rows.
        if (view == null) {
            itemView = MyPlanItemView_.build(context);
        } else {
            itemView = (MyPlanItemView) view;
        }
        itemView.bind(getItem(i));
        return itemView;
    }
}
