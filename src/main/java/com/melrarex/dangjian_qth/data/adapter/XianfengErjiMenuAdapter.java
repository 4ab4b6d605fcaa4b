/*
 * Shows a list of XianFengMenuOneModel entries, one XianfengErjiMenuItemView per row. On each bind
 * it fills the row and attaches a click listener. When tapped, the listener reads the entry at the
 * bound position and starts XianfengCotentActivity_ with that entry's id and name as extras. The
 * list belongs to the caller and is read at bind time and again at click time.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.XianFengMenuOneModel;
import com.melrarex.dangjian_qth.ui.activity.XianfengCotentActivity_;
import com.melrarex.dangjian_qth.ui.view.XianfengErjiMenuItemView;
import com.melrarex.dangjian_qth.ui.view.XianfengErjiMenuItemView_;

import java.util.List;

/**
 * 先锋网二级菜单。A tap opens the menu's content screen. The list is held by reference, so the caller
 * notifies after changing it.
 */
public class XianfengErjiMenuAdapter extends RecyclerView.Adapter<XianfengErjiMenuAdapter.ViewHolder> {
    Context context;
    List<XianFengMenuOneModel> list;

    public XianfengErjiMenuAdapter(Context context, List<XianFengMenuOneModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        XianfengErjiMenuItemView view = XianfengErjiMenuItemView_.build(context);
        // Rows built by the generated builder have no parent params, so they are given full width
        // here.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.view.bind(list.get(position));
        // Each bind replaces the row's previous listener, so a recycled row never opens the menu
        // it showed before.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content screen shows the menu's sub-menus, or its article list when it has
                // none.
                XianFengMenuOneModel model = list.get(position);
                Intent intent = new Intent(context, XianfengCotentActivity_.class);
                // These string keys must match the ones the receiving activity reads; renaming one
                // here needs the same change on that side.
                intent.putExtra("id", model.getId());
                intent.putExtra("menuName", model.getMenuName());
                // The Intent carries no FLAG_ACTIVITY_NEW_TASK, so the adapter's Context must be
                // an Activity; Android refuses this call from most non-Activity contexts.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        XianfengErjiMenuItemView view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = (XianfengErjiMenuItemView) itemView;
        }
    }
}
