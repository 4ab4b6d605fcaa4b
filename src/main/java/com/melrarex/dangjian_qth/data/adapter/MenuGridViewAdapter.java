package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrarex.dangjian_qth.data.model.TestModel;
import com.melrarex.dangjian_qth.ui.view.ItemMenuGridView;
import com.melrarex.dangjian_qth.ui.view.ItemMenuGridView_;

import java.util.List;

/**
 * 功能菜单宫格。getItem returns the menu entry for @ItemClick. The list is held by reference, so the
 * caller notifies after changing it.
 */
public class MenuGridViewAdapter extends BaseAdapter {
    Context context;
    List<TestModel> list;

    public MenuGridViewAdapter(Context context, List<TestModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TestModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemMenuGridView itemView;
        // A recycled row is reused; this adapter only builds ItemMenuGridView rows.
        if (view == null) {
            itemView = ItemMenuGridView_.build(context);
        } else {
            itemView = (ItemMenuGridView) view;
        }
        itemView.bind(getItem(i));
        return itemView;
    }
}
