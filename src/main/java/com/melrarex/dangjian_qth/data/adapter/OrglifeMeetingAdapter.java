/*
 * Lists OrglifeMeetingModel entries as OrglifeMeetingItemView rows. Each bind gives the row its
 * model, the owning OrglifeMeetingFragment and its position. It then attaches a click listener
 * that forwards that model to an optional OnClickView callback.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.OrglifeMeetingModel;
import com.melrarex.dangjian_qth.ui.fragment.OrglifeMeetingFragment;
import com.melrarex.dangjian_qth.ui.view.OrglifeMeetingItemView;
import com.melrarex.dangjian_qth.ui.view.OrglifeMeetingItemView_;

import java.util.List;

public class OrglifeMeetingAdapter extends RecyclerView.Adapter<OrglifeMeetingAdapter.MyViewHolder> {
    Context context;
    List<OrglifeMeetingModel> list;
    /**
     * Passed to every row, so row views can reach the owning fragment.
     */
    OrglifeMeetingFragment fragment;
    public OrglifeMeetingAdapter(Context context, List<OrglifeMeetingModel> list, OrglifeMeetingFragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment=fragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrglifeMeetingItemView view= OrglifeMeetingItemView_.build(context);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The argument order here is model, fragment, position.
        holder.view.bind(list.get(position),fragment,position);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, taps are ignored.
                if(onClickView!=null){
                    onClickView.onClick(list.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        OrglifeMeetingItemView view;
        public MyViewHolder(View itemView) {
            super(itemView);
            view=(OrglifeMeetingItemView) itemView;
        }
    }

    public  interface OnClickView{
        /**
         * Receives the meeting model behind the tapped row.
         */
        void onClick(OrglifeMeetingModel article);
    }
    /**
     * Public and read at click time, so setting it after binding still works.
     */
    public OnClickView onClickView;

    public void setOnClickView(OnClickView onClickView) {
        this.onClickView = onClickView;
    }
}
