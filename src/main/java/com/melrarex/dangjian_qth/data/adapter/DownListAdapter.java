package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.ui.view.DownListItemView;
import com.melrarex.dangjian_qth.ui.view.DownListItemView_;

import java.util.List;

/**
 * 下载队列。Rows show the queued/downloading state and progress held in each model. The list is held by
 * reference, so the caller notifies after changing it.
 */
public class DownListAdapter extends BaseAdapter {
    Context context;
    List<CourseResourseModel> list;

    public DownListAdapter(Context context, List<CourseResourseModel> list) {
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
        DownListItemView itemView;
        // A recycled row is reused; this adapter only builds DownListItemView rows.
        if (view == null) {
            itemView = DownListItemView_.build(context);
        } else {
            itemView = (DownListItemView) view;
        }
        itemView.bind(getItem(i));
        return itemView;
    }
}
