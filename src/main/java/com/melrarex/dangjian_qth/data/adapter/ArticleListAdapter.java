/*
 * Adapts a list of course models to rows built in code: a cover image, a title and a progress
 * line. onCreateViewHolder builds the views once and keeps them in a ViewHolder. onBindViewHolder
 * fills them and sets a click handler that reports the bound position to the optional listener.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.CourseListModel;

import java.util.List;

/**
 * 课程列表:封面、名称和学习进度。The item views in ui/view bind no course, so the row is built here.
 * The list is held by reference, so the caller notifies after changing it.
 */
public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.ViewHolder> {
    Context context;
    List<CourseListModel> list;

    public ArticleListAdapter(Context context, List<CourseListModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts dp to pixels: at density 2, the 96×64 dp cover becomes 192×128 px.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));
        // The row is built without a parent, so it needs RecyclerView layout params to fill the
        // list's width.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        // Crops the cover to fill its fixed box rather than letterboxing it.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(image, new LinearLayout.LayoutParams((int) (96 * dp), (int) (64 * dp)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding((int) (12 * dp), 0, 0, 0);
        TextView title = new TextView(context);
        title.setTextSize(15);
        title.setTextColor(0xff333333);
        TextView jindu = new TextView(context);
        jindu.setTextSize(12);
        jindu.setTextColor(0xff999999);
        texts.addView(title);
        texts.addView(jindu);
        // Zero width with weight 1 gives the text column all the width left after the cover.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return new ViewHolder(row, image, title, jindu);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CourseListModel model = list.get(position);
        holder.text_title.setText(model.getTitle());
        // 学习进度 = 已学学时 / 总学时
        int jindu = 0;
        // A missing period, or a total of zero or less, leaves the progress at 0% and avoids
        // dividing by zero.
        if (model.getPeriod() != null && model.getSumPeriod() != null && model.getSumPeriod() > 0) {
            jindu = (int) (model.getPeriod() / model.getSumPeriod() * 100.0);
        }
        holder.text_jindu.setText("已学习" + jindu + "%");
        // The image path is appended to the base URL; a failed load shows the default picture.
        Glide.with(context).load(MyApplication.app.url.getBaseUrl() + model.getImageUrl())
                .error(R.mipmap.default_touxiang).into(holder.image_course);
        // The listener is set again on every bind, so a recycled row reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the index in the list, not counting the list's header rows.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views so binding needs no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_course;
        TextView text_title;
        TextView text_jindu;

        public ViewHolder(View itemView, ImageView image_course, TextView text_title, TextView text_jindu) {
            super(itemView);
            this.image_course = image_course;
            this.text_title = text_title;
            this.text_jindu = text_jindu;
        }
    }

    /**
     * Optional; with none set, a tap does nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row and its bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
