package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.ui.view.OffLineItemView;
import com.melrarex.dangjian_qth.ui.view.OffLineItemView_;

import java.util.List;

/**
 * 已下载的离线资源。getItem returns the resource for @ItemClick. The list is held by reference, so the
 * caller notifies after changing it.
 */
public class OffLineAdapter extends BaseAdapter {
    Context context;
    List<CourseResourseModel> list;

    public OffLineAdapter(Context context, List<CourseResourseModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CourseResourseModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OffLineItemView itemView;
        // A recycled row is reused; this adapter only builds OffLineItemView rows.
        if (view == null) {
            itemView = OffLineItemView_.build(context);
        } else {
            itemView = (OffLineItemView) view;
        }
        itemView.bind(getItem(i));
        return itemView;
    }
}
