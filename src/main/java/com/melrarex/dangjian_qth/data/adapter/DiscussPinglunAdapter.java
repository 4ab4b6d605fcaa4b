/*
 * Feeds a ListView with comment rows. Each position maps to one CommentModel, and getView either
 * builds a DiscussPinglunItemView or reuses a recycled one, then binds that comment into it.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrarex.dangjian_qth.data.model.CommentModel;
import com.melrarex.dangjian_qth.ui.view.DiscussPinglunItemView;
import com.melrarex.dangjian_qth.ui.view.DiscussPinglunItemView_;

import java.util.List;

/**
 * 讨论详情下的评论列表。The list is held by reference, so the caller notifies after changing it.
 */
public class DiscussPinglunAdapter extends BaseAdapter {
    Context context;
    List<CommentModel> list;

    public DiscussPinglunAdapter(Context context, List<CommentModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CommentModel getItem(int i) {
        return list.get(i);
    }

    /**
     * The id is just the position, so it does not follow a comment when the list is reordered or
     * items are removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DiscussPinglunItemView itemView;
        // A recycled row is reused; this adapter only builds DiscussPinglunItemView rows.
        if (view == null) {
            itemView = DiscussPinglunItemView_.build(context);
        } else {
            itemView = (DiscussPinglunItemView) view;
        }
        // Binding runs on reuse too, since a recycled row still holds the comment it showed
        // before.
        itemView.bind(getItem(i));
        return itemView;
    }
}
