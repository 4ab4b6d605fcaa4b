/*
 * Feeds a ListView with points records. Each position maps to one IntegralTypeModel, and getView
 * builds or reuses an IntegralItemView and binds the record into it.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrarex.dangjian_qth.data.model.IntegralTypeModel;
import com.melrarex.dangjian_qth.ui.view.IntegralItemView;
import com.melrarex.dangjian_qth.ui.view.IntegralItemView_;

import java.util.List;

/**
 * 积分记录列表(类型和积分)。The list is held by reference, so the caller notifies after changing it.
 */
public class IntegralAdapter extends BaseAdapter {
    Context context;
    List<IntegralTypeModel> list;

    public IntegralAdapter(Context context, List<IntegralTypeModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // With an empty list the ListView shows no rows.
        return list.size();
    }

    @Override
    public IntegralTypeModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they are not stable across changes to the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IntegralItemView itemView;
        // A recycled row is reused; this adapter only builds IntegralItemView rows.
        if (view == null) {
            itemView = IntegralItemView_.build(context);
        } else {
            itemView = (IntegralItemView) view;
        }
        // Binding also runs for a recycled row, which still carries its previous record.
        itemView.bind(getItem(i));
        return itemView;
    }
}
