package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrarex.dangjian_qth.data.model.TODOListEntity;
import com.melrarex.dangjian_qth.ui.view.DaibanItemView;
import com.melrarex.dangjian_qth.ui.view.DaibanItemView_;

import java.util.List;

/**
 * 首页待办列表。getItem returns the entry, so @ItemClick methods receive it. The list is held by
 * reference, so the caller notifies after changing it.
 */
public class DaibanAdapter extends BaseAdapter {
    Context context;
    List<TODOListEntity> list;

    public DaibanAdapter(Context context, List<TODOListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TODOListEntity getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DaibanItemView itemView;
        // A recycled row is reused; this adapter only builds DaibanItemView rows.
        if (view == null) {
            itemView = DaibanItemView_.build(context);
        } else {
            itemView = (DaibanItemView) view;
        }
        itemView.bind(getItem(i));
        return itemView;
    }
}
