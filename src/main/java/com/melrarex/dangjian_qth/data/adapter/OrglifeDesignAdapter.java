/*
 * Lists OrglifeDesignModel entries as OrglifeDesignItemView rows that span the list's width and
 * wrap their height. Binding passes each row its model, its position and the owning
 * OrglifeDesignFragment. Row taps go to an optional OnItemClick callback registered through
 * setOnItemView.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.OrglifeDesignModel;
import com.melrarex.dangjian_qth.ui.fragment.OrglifeDesignFragment;
import com.melrarex.dangjian_qth.ui.view.OrglifeDesignItemView;
import com.melrarex.dangjian_qth.ui.view.OrglifeDesignItemView_;

import java.util.List;

public class OrglifeDesignAdapter extends RecyclerView.Adapter<OrglifeDesignAdapter.ViewHolder> {

    Context context;
    List<OrglifeDesignModel> list;
    /**
     * Handed to every row on bind, so row views can call into the owning fragment.
     */
    OrglifeDesignFragment fragment;

    public OrglifeDesignAdapter(Context context, List<OrglifeDesignModel> list, OrglifeDesignFragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment=fragment;
    }

    @Override
    public OrglifeDesignAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrglifeDesignItemView view= OrglifeDesignItemView_.build(context);
        // MATCH_PARENT width and WRAP_CONTENT height give each built row full-width layout inside
        // the RecyclerView.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder myViewHolder=new ViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(OrglifeDesignAdapter.ViewHolder holder, final int position) {
        // The listener captures position now and reads the callback on click, so a null callback
        // makes taps no-ops.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClick!=null){
                    onItemClick.onclick(list.get(position));
                }
            }
        });
        // Here the row receives the model first, then the position, then the fragment.
        holder.view.bind(list.get(position),position,fragment);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Public and read on each click; setOnItemView is its setter.
     */
    public OnItemClick onItemClick;

    public void setOnItemView(OnItemClick onItemClick){
        this.onItemClick=onItemClick;
    }

    public  interface OnItemClick{
      /**
       * Receives the design model behind the tapped row.
       */
      void  onclick(OrglifeDesignModel model);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        OrglifeDesignItemView view;
        public ViewHolder(View itemView) {
            super(itemView);
            view=(OrglifeDesignItemView) itemView;
        }
    }
}
