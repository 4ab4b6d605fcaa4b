/*
 * Adapts chat record models to rows built in code: an avatar on the left and a column with sender,
 * time and message. Views are built once per holder. Each bind fills them from the list entry at
 * that position and loads the avatar with Glide, showing a default image on failure.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.ChatRecordModel;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.List;

/**
 * 聊天室的聊天记录:头像、发送人、时间和内容。ChatRecordItemView binds no record, so the row is
 * built here.
 * The list is held by reference, so the caller notifies after changing it.
 */
public class CharRecordAdapter extends RecyclerView.Adapter<CharRecordAdapter.ViewHolder> {
    Context context;
    List<ChatRecordModel> list;

    public CharRecordAdapter(Context context, List<ChatRecordModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Scales dp sizes by screen density, so at density 3 the 40 dp avatar is 120 px.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));
        // The row is built without a parent, so it needs RecyclerView params to span the list's
        // width.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView touxiang = new ImageView(context);
        row.addView(touxiang, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding((int) (10 * dp), 0, 0, 0);
        TextView username = new TextView(context);
        username.setTextColor(0xff666666);
        TextView date = new TextView(context);
        date.setTextSize(11);
        date.setTextColor(0xff999999);
        TextView content = new TextView(context);
        content.setTextColor(0xff333333);
        texts.addView(username);
        texts.addView(date);
        texts.addView(content);
        // Zero width with weight 1 gives the text column everything beside the avatar and its
        // padding.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return new ViewHolder(row, touxiang, username, date, content);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the shared list by index, so the list must match the count last reported to the
        // RecyclerView.
        ChatRecordModel model = list.get(position);
        holder.text_username.setText(model.getSaveUsername());
        // Formats the create date through Utils.DateToString with a year-month-day hour:minute
        // pattern.
        holder.text_date.setText(Utils.DateToString(model.getCreateDate(), "yyyy-MM-dd HH:mm"));
        holder.text_content.setText(model.getMcontent());
        // The avatar path is relative to the base URL.
        Glide.with(context).load(MyApplication.app.url.getBaseUrl() + model.getSaveUserimage())
                .error(R.mipmap.default_touxiang).into(holder.touxiang_image);
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so changes show up after the caller notifies.
        return list.size();
    }

    /**
     * Keeps references to the row's four views so binding needs no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView touxiang_image;
        TextView text_username;
        TextView text_date;
        TextView text_content;

        public ViewHolder(View itemView, ImageView touxiang_image, TextView text_username, TextView text_date, TextView text_content) {
            super(itemView);
            this.touxiang_image = touxiang_image;
            this.text_username = text_username;
            this.text_date = text_date;
            this.text_content = text_content;
        }
    }
}
