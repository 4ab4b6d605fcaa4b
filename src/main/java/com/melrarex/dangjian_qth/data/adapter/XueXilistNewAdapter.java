/*
 * Renders each XueXiListModel as one vertical block built entirely in code: a bold title, then its
 * sub-categories laid out COLUMNS to a row. Each sub-category is a ChildTypeItemView whose click
 * starts ArticleListActivity_ with the sub-category's id and type name. The ViewHolder creates the
 * title and container once; every bind clears the container and builds new rows and children.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.data.model.XueXiListModel;
import com.melrarex.dangjian_qth.data.model.XuexiTypeListModel;
import com.melrarex.dangjian_qth.ui.activity.ArticleListActivity_;
import com.melrarex.dangjian_qth.ui.view.ChildTypeItemView;
import com.melrarex.dangjian_qth.ui.view.ChildTypeItemView_;

import java.util.List;

/**
 * 学习分类:每行一个大类标题,下面每排三个小类。A tap on a sub-category opens its course list. The
 * list is held by reference, so the caller notifies after changing it.
 */
public class XueXilistNewAdapter extends RecyclerView.Adapter<XueXilistNewAdapter.ViewHolder> {
    /**
     * Sets both how many children go into a row and each row's weightSum, so children always share
     * the width equally.
     */
    private static final int COLUMNS = 3;
    Context context;
    List<XueXiListModel> list;

    public XueXilistNewAdapter(Context context, List<XueXiListModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setPadding takes raw pixels, not dp, so this padding looks smaller on denser screens.
        layout.setPadding(24, 16, 24, 16);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        XueXiListModel model = list.get(position);
        holder.title.setText(model.getCourseTitle());
        // A recycled holder still contains the rows of the category it showed before. Without this
        // clear, the old rows would stay and the new ones would be added below them.
        holder.children.removeAllViews();
        List<XuexiTypeListModel> types = model.getDataTypeList();
        // A null sub-category list leaves only the title. An empty list ends the same way, because
        // the loop never runs.
        if (types == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < types.size(); i++) {
            // A new row starts at i = 0, 3, 6 and so on. With 7 sub-categories that gives rows of
            // 3, 3 and 1. row is never null when used, because i = 0 always creates the first one.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                // Because the last row also keeps weightSum 3, a lone child there takes one third
                // of the width instead of stretching across the row.
                row.setWeightSum(COLUMNS);
                holder.children.addView(row);
            }
            // Marked final so that each listener captures its own sub-category, not the loop
            // variable's last value.
            final XuexiTypeListModel type = types.get(i);
            ChildTypeItemView child = ChildTypeItemView_.build(context);
            child.bind(type);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ArticleListActivity_.class);
                    intent.putExtra("id", type.getId());
                    intent.putExtra("type", type.getCourseTypeName());
                    context.startActivity(intent);
                }
            });
            // Zero width with weight 1 splits the row's weightSum of COLUMNS equally, one share
            // per child.
            row.addView(child, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Builds its child views in code, not from XML. title and children stay fixed for the holder's
     * lifetime, and only the content of children is rebuilt on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout children;

        public ViewHolder(View itemView) {
            super(itemView);
            LinearLayout layout = (LinearLayout) itemView;
            // The holder is an inner class, so context here is the enclosing adapter's field.
            title = new TextView(context);
            title.setTextColor(Color.BLACK);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, 8, 0, 8);
            children = new LinearLayout(context);
            children.setOrientation(LinearLayout.VERTICAL);
            layout.addView(title);
            layout.addView(children);
        }
    }
}
