/*
 * Backs the list of columns that can still be chosen, and receives columns removed from the grid
 * through addItem.
 */
package com.branevia.options.publicfunction.columnedit.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.branevia.service.Category;

import java.util.List;

/**
 * 可选服务栏目：每项的column_tv_id文字以序号为tag。
 */
public class ServiceColumnAdapter extends BaseAdapter {
	private final Activity activity;
	private final List<Category> data;

	public ServiceColumnAdapter(Activity context, Activity activity, List<Category> data) {
		this.activity = activity;
		this.data = data;
	}

	/** 栏目从宫格移回可选服务 */
	public void addItem(Category category) {
		// New columns are appended at the end, so the positions of existing rows do not change.
		data.add(category);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row is built fresh and convertView is ignored, so the id and tag below are always
		// current.
		LinearLayout item = new LinearLayout(activity);
		TextView text = new TextView(activity);
		text.setId(R.id.column_tv_id);
		text.setGravity(Gravity.CENTER);
		text.setPadding(10, 20, 10, 20);
		text.setText(data.get(position).getName());
		// The tag holds this row's position as an Integer, which is the index into data for the
		// Category shown.
		text.setTag(position);
		item.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return item;
	}
}
