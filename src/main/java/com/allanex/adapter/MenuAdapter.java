/*
 * Adapter that turns a list of MenuButtonEntity into image_item cells with an icon, a label and an
 * optional count badge, reusing convertView when given. setList must be called before the adapter
 * is queried, since getCount and getView read the list directly. getMenuButton returns the entity
 * for a position, while getItem returns only the position itself.
 */
package com.allanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.allanex.bean.MenuButtonEntity;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
	Context context;
	private List<MenuButtonEntity> list;

	public MenuAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.image_item, null);
		} else {
			view = convertView;
		}

		MenuButtonEntity menuButton = list.get(position);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
		imageView.setBackgroundResource(menuButton.getImageView());

		String num = menuButton.getNumTextView();
		TextView numTextView1 = (TextView) view
				.findViewById(R.id.numTextView1);
		TextView numTextView2 = (TextView) view
				.findViewById(R.id.numTextView2);
		// Both badges are hidden first because a reused convertView may still show a previous
		// row's badge.
		numTextView1.setVisibility(View.GONE);
		numTextView2.setVisibility(View.GONE);
		// num must be "" or a decimal integer, else parseInt throws; 7 goes in numTextView1, 42 or
		// 999 in numTextView2, and 1000 shows "...".
		if (!"".equals(num)) {
			int i = Integer.parseInt(num);
			if (i < 10) {
				numTextView1.setText(i + "");
				numTextView1.setVisibility(View.VISIBLE);
			} else if (i > 9 && i <= 999) {
				numTextView2.setText(i + "");
				numTextView2.setVisibility(View.VISIBLE);
			} else if (i > 999) {
				numTextView2.setText("...");
				numTextView2.setVisibility(View.VISIBLE);
			}
		}

		TextView textView = (TextView) view.findViewById(R.id.TextView);
		textView.setText(menuButton.getTextView());

		return view;
	}

	public List<MenuButtonEntity> getList() {
		return this.list;
	}

	public void setList(List<MenuButtonEntity> list) {
		this.list = list;
	}

	public MenuButtonEntity getMenuButton(int id) {
		return list.get(id);
	}

}
