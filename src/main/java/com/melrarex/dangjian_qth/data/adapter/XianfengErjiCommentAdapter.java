package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrarex.dangjian_qth.data.model.XianfengContentCommentModel;
import com.melrarex.dangjian_qth.ui.view.XianfengCommentItemView;
import com.melrarex.dangjian_qth.ui.view.XianfengCommentItemView_;

import java.util.List;

/**
 * 先锋网评论的回复列表,each reply shown like a comment. The list is held by reference, so the caller
 * notifies after changing it.
 */
public class XianfengErjiCommentAdapter extends BaseAdapter {
    Context context;
    List<XianfengContentCommentModel> list;

    public XianfengErjiCommentAdapter(Context context, List<XianfengContentCommentModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public XianfengContentCommentModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        XianfengCommentItemView itemView;
        // A recycled row is reused; this adapter only builds XianfengCommentItemView rows.
        if (view == null) {
            itemView = XianfengCommentItemView_.build(context);
        } else {
            itemView = (XianfengCommentItemView) view;
        }
        itemView.bind(getItem(i));
        return itemView;
    }
}
