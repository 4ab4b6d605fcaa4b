/*
 * Feeds a ListView with questions. getView builds an ExamKaoshiItem or reuses a recycled one, then
 * binds the KaoshiModel at that position.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrarex.dangjian_qth.data.model.KaoshiModel;
import com.melrarex.dangjian_qth.ui.view.ExamKaoshiItem;
import com.melrarex.dangjian_qth.ui.view.ExamKaoshiItem_;

import java.util.List;

/**
 * 试题列表:每行一道题,和答题页同一视图。The list is held by reference, so the caller notifies after changing it.
 */
public class KaoshiListAdapter extends BaseAdapter {
    Context context;
    List<KaoshiModel> list;

    public KaoshiListAdapter(Context context, List<KaoshiModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // getItem and getView expect an index below this size.
        return list.size();
    }

    @Override
    public KaoshiModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so a question's id changes when entries before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ExamKaoshiItem itemView;
        // A recycled row is reused; this adapter only builds ExamKaoshiItem rows.
        if (view == null) {
            itemView = ExamKaoshiItem_.build(context);
        } else {
            itemView = (ExamKaoshiItem) view;
        }
        // A recycled row still shows its earlier question until this bind runs, so it runs on
        // every call.
        itemView.bind(getItem(i));
        return itemView;
    }
}
