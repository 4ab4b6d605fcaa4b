package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrarex.dangjian_qth.data.model.DiscussModel;
import com.melrarex.dangjian_qth.ui.view.DiscussNewItemView;
import com.melrarex.dangjian_qth.ui.view.DiscussNewItemView_;

import java.util.List;

/**
 * 课程评价列表(评分和内容)。getItem returns the discussion for @ItemClick. The list is held by reference, so
 * the caller notifies after changing it.
 */
public class DiscussNewAdapter extends BaseAdapter {
    Context context;
    List<DiscussModel> list;

    public DiscussNewAdapter(Context context, List<DiscussModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DiscussModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DiscussNewItemView itemView;
        // A recycled row is reused; this adapter only builds DiscussNewItemView rows.
        if (view == null) {
            itemView = DiscussNewItemView_.build(context);
        } else {
            itemView = (DiscussNewItemView) view;
        }
        itemView.bind(getItem(i));
        return itemView;
    }
}
