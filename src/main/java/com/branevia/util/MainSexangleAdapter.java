/*
 * Adapter that shows one ImageView per bitmap in the list and reuses convertView when one is
 * supplied.
 */
package com.branevia.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.custom.vg.list.CustomAdapter;

import java.util.List;

/**
 * 手写意见的笔画快照，每项显示一张图（null为空白占位）。
 */
public class MainSexangleAdapter extends CustomAdapter {
	private final Context context;
	private final List<android.graphics.Bitmap> list;

	public MainSexangleAdapter(Context context, List<android.graphics.Bitmap> list) {
		this.context = context;
		// The list is kept by reference, not copied.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stops matching its item if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast expects every recycled view to be an ImageView created here.
		ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
		// Adjusting view bounds with a maximum height of 80 pixels scales tall bitmaps down while
		// keeping their aspect ratio; a null bitmap leaves the view blank.
		image.setAdjustViewBounds(true);
		image.setMaxHeight(80);
		image.setImageBitmap(list.get(position));
		return image;
	}
}
