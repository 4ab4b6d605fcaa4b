/*
 * Adapts to-do entries to DaibanItemView rows in a RecyclerView. Each bind fills the row from the
 * list and sets a click handler. At tap time the handler looks up the entry at the bound position
 * and passes it, with that position, to the optional listener.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.TODOListEntity;
import com.melrarex.dangjian_qth.ui.view.DaibanItemView;
import com.melrarex.dangjian_qth.ui.view.DaibanItemView_;

import java.util.List;

/**
 * 待办/已办分页列表。A tap reports the entry and its index in the list. The list is held by reference, so
 * the caller notifies after changing it.
 */
public class DaibanXrecyclerAdapter extends RecyclerView.Adapter<DaibanXrecyclerAdapter.ViewHolder> {
    Context context;
    List<TODOListEntity> list;

    public DaibanXrecyclerAdapter(Context context, List<TODOListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DaibanItemView view = DaibanItemView_.build(context);
        // Built without a parent, the row needs RecyclerView params to match the list's width.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.view.bind(list.get(position));
        // Set again on every bind, so a recycled row reports its latest position.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onItemCLick != null) {
                    onItemCLick.setClick(list.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        DaibanItemView view;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder builds only DaibanItemView rows.
            view = (DaibanItemView) itemView;
        }
    }

    private OnItemCLick onItemCLick;

    public void setOnItemCLick(OnItemCLick onItemCLick) {
        this.onItemCLick = onItemCLick;
    }

    /**
     * Receives the tapped entry and its position in the list.
     */
    public interface OnItemCLick {
        void setClick(TODOListEntity model, int position);
    }
}
