/*
 * Feeds an adapter view with the chosen image paths followed by one extra add cell, loading each
 * image with Glide. The list is held by reference, so the caller changes it and calls
 * notifyDataSetChanged to refresh the cells.
 */
package com.velrivex.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;

import java.util.ArrayList;

/**
 * 发布动态时已选的图片，最后多一格“添加”
 */
public class SelectImageAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> list;

    public SelectImageAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // One more than the number of images, for the add cell: 3 paths give 4 cells, with
        // position 3 as the add cell, and an empty list still shows the add cell.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null there.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_image, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.image_select);
        TextView add = (TextView) convertView.findViewById(R.id.txt_add);
        // Both visibilities are set on every call because a recycled view may come from the other
        // kind of cell.
        if (position < list.size()) {
            image.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            Glide.with(context).load(list.get(position)).into(image);
        } else {
            image.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
