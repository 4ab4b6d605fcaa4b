package com.melrarex.dangjian_qth.data.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.ui.fragment.CatalogFragment;
import com.melrarex.dangjian_qth.ui.view.CatalogItemView;
import com.melrarex.dangjian_qth.ui.view.CatalogItemView_;

import java.util.List;

/**
 * 课程目录:章节标题行和资源行。The list is held by reference, so the caller notifies after changing it. The
 * catalogue fragment handles the download action of a row.
 */
public class CatalogAdapter extends BaseAdapter {
    Context context;
    List<CourseResourseModel> list;
    CatalogFragment fragment;

    public CatalogAdapter(Activity context, List<CourseResourseModel> list, CatalogFragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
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
        CatalogItemView itemView;
        // A recycled row is reused; this adapter only builds CatalogItemView rows.
        if (view == null) {
            itemView = CatalogItemView_.build(context);
        } else {
            itemView = (CatalogItemView) view;
        }
        itemView.bind(getItem(i), fragment);
        return itemView;
    }
}
