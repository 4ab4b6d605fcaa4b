/*
 * Lists OrglifeMeetingModel entries as OrglifeCompleteItemView rows. Row taps go to an optional
 * OnClickView callback that the host sets with setOnClickView. Each bind attaches a fresh
 * listener, which looks up the model at the bound position when clicked.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.OrglifeMeetingModel;
import com.melrarex.dangjian_qth.ui.view.OrglifeCompleteItemView;
import com.melrarex.dangjian_qth.ui.view.OrglifeCompleteItemView_;

import java.util.List;

public class OrglifeCompleteAdapter extends RecyclerView.Adapter<OrglifeCompleteAdapter.MyViewHolder> {
    Context context;
    /**
     * Held by reference; the caller owns it and must notify the adapter after changing it.
     */
    List<OrglifeMeetingModel> list;


    public OrglifeCompleteAdapter(Context context, List<OrglifeMeetingModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrglifeCompleteItemView view= OrglifeCompleteItemView_.build(context);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.view.bind(list.get(position));
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, taps do nothing.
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
        OrglifeCompleteItemView view;
        public MyViewHolder(View itemView) {
            super(itemView);
            view=(OrglifeCompleteItemView) itemView;
        }
    }

    public  interface OnClickView{
        /**
         * Receives the model behind the tapped row.
         */
        void onClick(OrglifeMeetingModel article);
    }
    /**
     * Public and read at click time, so assigning it after rows are bound still takes effect.
     */
    public OnClickView onClickView;

    public void setOnClickView(OnClickView onClickView) {
        this.onClickView = onClickView;
    }
}
