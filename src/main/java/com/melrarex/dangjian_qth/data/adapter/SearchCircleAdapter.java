/*
 * Shows CircleBodyModel search results as SearchCircleItemView rows. Each row's bind receives the
 * adapter itself as well as the model. Taps are forwarded to an OnItemChatClick callback that
 * receives the tapped CircleBodyModel.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.CircleBodyModel;
import com.melrarex.dangjian_qth.ui.view.SearchCircleItemView;
import com.melrarex.dangjian_qth.ui.view.SearchCircleItemView_;

import java.util.List;

public class SearchCircleAdapter extends RecyclerView.Adapter<SearchCircleAdapter.CirclViewHolder> {

    Context context;
    List<CircleBodyModel> list;

    public SearchCircleAdapter(Context context, List<CircleBodyModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CirclViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchCircleItemView view = SearchCircleItemView_.build(context);
        CirclViewHolder holder = new CirclViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CirclViewHolder holder, final int position) {
        // The adapter passes itself to the row so that row code can act on this adapter.
        holder.view.bind(list.get(position), this);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChatClick != null) {
                    // The model is looked up by the position captured at bind time.
                    onItemChatClick.onClick(list.get(position));
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CirclViewHolder extends RecyclerView.ViewHolder {
        SearchCircleItemView view;

        public CirclViewHolder(View itemView) {
            super(itemView);
            view = (SearchCircleItemView) itemView;
        }
    }

   /**
    * Private; only the setter assigns it, and while it is null, taps are ignored.
    */
   private OnItemChatClick onItemChatClick;
    public void setOnItemChatClick(OnItemChatClick onItemChatClick){
        this.onItemChatClick=onItemChatClick;
    }

    /**
     * A separate nested type from SearchChatUserAdapter's same-named callback; this one takes a
     * CircleBodyModel.
     */
    public  interface OnItemChatClick{
        void onClick(CircleBodyModel circleBodyModel);
    }
}
