/*
 * Shows list items in a RecyclerView and opens a different screen when a row is tapped. Rows are
 * generated XianFengListItemView instances filled from the model at their position. On each bind a
 * new click listener is attached. When tapped, it reads that item's type string and starts the web
 * page, video player or camera web page activity, with extras taken from the item. The list is
 * held by reference, so the row count follows the caller's list.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.XianFengListItemModel;
import com.melrarex.dangjian_qth.ui.activity.HtmlWebviewActivity_;
import com.melrarex.dangjian_qth.ui.activity.VideoPlayerActivity_;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.ui.view.XianFengListItemView;
import com.melrarex.dangjian_qth.ui.view.XianFengListItemView_;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.List;

public class XianfengContextListAdapter extends RecyclerView.Adapter<XianfengContextListAdapter.ViewHolder> {

    Context context;
    List<XianFengListItemModel> list;

    public XianfengContextListAdapter(Context context, List<XianFengListItemModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public XianfengContextListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        XianFengListItemView view = XianFengListItemView_.build(context);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.view.bind(list.get(position));
        // A fresh listener replaces the previous one on every bind. The position is captured as
        // final, and the item at that index is looked up again in the list only when the click
        // happens.
        holder.view.setOnClickListener(new View.OnClickListener() {
            // Types are compared with String.equals after a null check. So a null type, or any
            // text other than exactly "1", "2" or "3" (for example "01" or " 1"), takes the last
            // branch.
            @Override
            public void onClick(View v) {
                // 类型 1：网页内容；2：视频；3：带相机的网页；其他：网页内容
                if (list.get(position).getType() != null && list.get(position).getType().equals("1")) {
                    // Type "1" and the fallback both open the web page with id, name and the
                    // "faburen" text built the same way.
                    Intent intent = new Intent(context, HtmlWebviewActivity_.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("name", list.get(position).getTitle());
                    // The "faburen" extra is the author name, then three spaces, then activedate
                    // formatted by Utils.DateToString with the pattern yyyy-MM-dd.
                    intent.putExtra("faburen", list.get(position).getAuthorName() + "   " + Utils.DateToString(list.get(position).getActivedate(), "yyyy-MM-dd"));
                    context.startActivity(intent);
                }

                else if (list.get(position).getType() != null && list.get(position).getType().equals("2")) {
                    Intent intent = new Intent(context, VideoPlayerActivity_.class);
                    // Video items pass url and title rather than the id and name that the web page
                    // screen receives.
                    intent.putExtra("url", list.get(position).getUrl());
                    intent.putExtra("title", list.get(position).getTitle());
                    context.startActivity(intent);
                }

                else if (list.get(position).getType() != null && list.get(position).getType().equals("3")) {
                    Intent intent = new Intent(context, WebViewCameraActivity_.class);
                    // Camera web pages get only the url extra; no title, id or author line is
                    // passed.
                    intent.putExtra("url", list.get(position).getUrl());
                    context.startActivity(intent);
                }

                else {
                    Intent intent = new Intent(context, HtmlWebviewActivity_.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("name", list.get(position).getTitle());
                    intent.putExtra("faburen", list.get(position).getAuthorName() + "   " + Utils.DateToString(list.get(position).getActivedate(), "yyyy-MM-dd"));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        XianFengListItemView view;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only builds XianFengListItemView rows for
            // this adapter.
            this.view = (XianFengListItemView) itemView;
        }

    }

}
