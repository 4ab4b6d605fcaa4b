/*
 * Shows UserModel search results as SearchChatUserItemView rows. The tapped user is reported
 * through an OnItemChatClick callback set with setOnItemChatClick. The list is held by reference,
 * so the caller's changes appear once the adapter is notified.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.UserModel;
import com.melrarex.dangjian_qth.ui.view.SearchChatUserItemView;
import com.melrarex.dangjian_qth.ui.view.SearchChatUserItemView_;

import java.util.List;

public class SearchChatUserAdapter extends RecyclerView.Adapter<SearchChatUserAdapter.ChatViewHolder> {
    Context context;
    List<UserModel> list;

    public SearchChatUserAdapter(Context context, List<UserModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchChatUserItemView view = SearchChatUserItemView_.build(context);
        ChatViewHolder holder = new ChatViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, final int position) {
        holder.view.bind(list.get(position));
        // The listener looks up the user at the position captured during this bind.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChatClick != null) {
                    onItemChatClick.onClick(list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ChatViewHolder extends RecyclerView.ViewHolder {
        SearchChatUserItemView view;

        public ChatViewHolder(View itemView) {
            super(itemView);
            view = (SearchChatUserItemView) itemView;
        }
    }

    /**
     * Private, so setOnItemChatClick is the only way to assign it; while null, taps are ignored.
     */
    private OnItemChatClick onItemChatClick;

    public void setOnItemChatClick(OnItemChatClick onItemChatClick) {
        this.onItemChatClick = onItemChatClick;
    }

    public interface OnItemChatClick {
        /**
         * Receives the user behind the tapped row.
         */
        void onClick(UserModel model);
    }
}
