/*
 * Feeds comment models into a RecyclerView: each row is a generated XianfengCommentItemView built
 * from the stored context, and binding hands the model at that row's position to the view's bind
 * method.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.XianfengContentCommentModel;
import com.melrarex.dangjian_qth.ui.view.XianfengCommentItemView;
import com.melrarex.dangjian_qth.ui.view.XianfengCommentItemView_;

import java.util.List;

public class XianfengCommentAdapter extends RecyclerView.Adapter<XianfengCommentAdapter.ViewHolder> {

    Context context;
    /**
     * The adapter keeps the caller's list by reference, not a copy, so the row count and bound
     * data follow whatever that list holds when the RecyclerView asks.
     */
    List<XianfengContentCommentModel> listModel;

    public XianfengCommentAdapter(Context context, List<XianfengContentCommentModel> listModel) {
        this.context = context;
        this.listModel = listModel;
    }

    @Override
    public XianfengCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        XianfengCommentItemView view = XianfengCommentItemView_.build(context);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.view.bind(listModel.get(position));
    }

    @Override
    public int getItemCount() {
        return listModel.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        XianfengCommentItemView view;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only ever passes a XianfengCommentItemView
            // here.
            this.view = (XianfengCommentItemView) itemView;
        }

    }
}
