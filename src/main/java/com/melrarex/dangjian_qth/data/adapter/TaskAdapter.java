package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrarex.dangjian_qth.data.model.TaskModel;
import com.melrarex.dangjian_qth.ui.view.TaskItemView;
import com.melrarex.dangjian_qth.ui.view.TaskItemView_;

import java.util.List;

/**
 * 计划中的学习任务。getItem returns the task for @ItemClick. The list is held by reference, so the caller
 * notifies after changing it.
 */
public class TaskAdapter extends BaseAdapter {
    Context context;
    List<TaskModel> list;

    public TaskAdapter(Context context, List<TaskModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TaskModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TaskItemView itemView;
        // A recycled row is reused; this adapter only builds TaskItemView rows.
        if (view == null) {
            itemView = TaskItemView_.build(context);
        } else {
            itemView = (TaskItemView) view;
        }
        itemView.bind(getItem(i));
        return itemView;
    }
}
