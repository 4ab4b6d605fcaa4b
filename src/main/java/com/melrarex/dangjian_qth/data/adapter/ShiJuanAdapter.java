/*
 * Drives a RecyclerView of Examinfo items, one ShiJuanItemListView per row. Holders are created
 * once per visible row and rebound as they scroll, each time reading the entry at the bound
 * position from the caller's list.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.Examinfo;
import com.melrarex.dangjian_qth.ui.view.ShiJuanItemListView;
import com.melrarex.dangjian_qth.ui.view.ShiJuanItemListView_;

import java.util.List;

/**
 * 我的试卷。The row starts the exam itself. The list is held by reference, so the caller notifies after
 * changing it.
 */
public class ShiJuanAdapter extends RecyclerView.Adapter<ShiJuanAdapter.ViewHolder> {
    Context context;
    List<Examinfo> list;

    public ShiJuanAdapter(Context context, List<Examinfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShiJuanItemListView view = ShiJuanItemListView_.build(context);
        // Without RecyclerView.LayoutParams the built view would get RecyclerView's default params
        // and would not be stretched to full width.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Unlike the ranking adapters, only the Examinfo is handed over; the row does not receive
        // its position.
        holder.view.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ShiJuanItemListView view;

        public ViewHolder(View itemView) {
            super(itemView);
            // Every holder is made by onCreateViewHolder with a ShiJuanItemListView, so this cast
            // cannot fail within this adapter.
            view = (ShiJuanItemListView) itemView;
        }
    }
}
