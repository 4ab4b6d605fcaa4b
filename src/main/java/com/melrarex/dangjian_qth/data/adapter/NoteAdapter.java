/*
 * Feeds a RecyclerView with course notes. Each row is a NoteItemView built in onCreateViewHolder,
 * and onBindViewHolder hands it the NotesModel at that position together with the fragment given
 * at construction.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.NotesModel;
import com.melrarex.dangjian_qth.ui.fragment.NoteFragment;
import com.melrarex.dangjian_qth.ui.view.NoteItemView;
import com.melrarex.dangjian_qth.ui.view.NoteItemView_;

import java.util.List;

/**
 * 课程笔记。Each row reports edit and delete back to the note fragment. The list is held by reference,
 * so the caller notifies after changing it.
 */
public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.ViewHolder> {
    Context context;
    List<NotesModel> list;
    /**
     * Passed to every row on each bind; the adapter itself never calls it.
     */
    NoteFragment fragment;

    public NoteAdapter(Context context, List<NotesModel> list, NoteFragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NoteItemView view = NoteItemView_.build(context);
        // Built without a parent, the row has no layout params; these give it full width and
        // content height instead of the layout manager's defaults.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.view.bind(list.get(position), fragment);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the row already cast as NoteItemView, which is the only type onCreateViewHolder
     * builds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        NoteItemView view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = (NoteItemView) itemView;
        }
    }
}
