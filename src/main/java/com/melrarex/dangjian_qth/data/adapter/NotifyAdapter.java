/*
 * Feeds a RecyclerView with push messages and forwards taps. onBindViewHolder binds the PushModel
 * at each position and installs a click listener that reports that message and its position to an
 * optional OnItemCLick callback.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.PushModel;
import com.melrarex.dangjian_qth.ui.view.NotifyItemView;
import com.melrarex.dangjian_qth.ui.view.NotifyItemView_;

import java.util.List;

/**
 * 通知列表。A tap reports the message and its index in the list. The list is held by reference, so the
 * caller notifies after changing it.
 */
public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.ViewHolder> {
    Context context;
    List<PushModel> list;

    public NotifyAdapter(Context context, List<PushModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NotifyItemView view = NotifyItemView_.build(context);
        // Gives the parentless row full width and content height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.view.bind(list.get(position));
        // The listener is set again on each bind because holders are recycled. It captures the
        // position at bind time, so after changing the list the caller must notify for rows to
        // report current indices.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onItemCLick != null) {
                    // The callback is read at tap time, so a callback set after binding still
                    // receives taps.
                    onItemCLick.onClick(list.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        NotifyItemView view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = (NotifyItemView) itemView;
        }
    }

    private OnItemCLick onItemCLick;

    public void setOnItemCLick(OnItemCLick onItemCLick) {
        this.onItemCLick = onItemCLick;
    }

    /**
     * Receives the tapped message and its index in the list.
     */
    public interface OnItemCLick {
        void onClick(PushModel model, int position);
    }
}
