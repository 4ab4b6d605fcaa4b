/*
 * Adapter that feeds MenuButtonEntity items to an Android adapter view. setList must supply the
 * list before the view asks for getCount, since every lookup indexes that list. getView inflates a
 * row or reuses one and shows the entry's background image, its label and an optional count badge.
 */
package com.branevia.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.branevia.bean.MenuButtonEntity;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
	private List<MenuButtonEntity> list;

	Context context;

	public MenuAdapter(Context context) {
		super();
		this.context = context;

	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		// This returns the position itself, not the entity, so callers that need the
		// MenuButtonEntity use getMenuButton.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater from = LayoutInflater.from(context);
		View view = convertView;
		if (view == null) {
			view = from.inflate(R.layout.image_item, null);
		}
		
		MenuButtonEntity btn = list.get(position);

		ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
		imageView.setBackgroundResource(btn.getImageView());

		String num = btn.getNumTextView();
		
		TextView tv1 = (TextView) view.findViewById(R.id.numTextView1);
		TextView tv2 = (TextView) view.findViewById(R.id.numTextView2);
		// Both badges are hidden first because a recycled convertView may still show the badge
		// from an earlier row.
		tv1.setVisibility(View.GONE);
		tv2.setVisibility(View.GONE);

		// An empty count shows no badge. Otherwise the text is parsed: "7" goes to tv1, "42" goes
		// to tv2, and "1500" shows "..." in tv2. Any value below 10, negatives included, goes to
		// tv1. Non-numeric text makes parseInt throw.
		if(!"".equals(num)){
			int i = Integer.parseInt(num);
			if (i < 10) {
				tv1.setText(i + "");
				tv1.setVisibility(View.VISIBLE);
			} else if (i > 9 && i <= 999) {
				tv2.setText(i + "");
				tv2.setVisibility(View.VISIBLE);
			} else if (i > 999) {
				tv2.setText("...");
				tv2.setVisibility(View.VISIBLE);
			}
		}
		
		
		
		TextView textView = (TextView) view.findViewById(R.id.TextView);
		textView.setText(btn.getTextView());
		return view;
	}

	public List<MenuButtonEntity> getList() {
		return list;
	}

	public void setList(List<MenuButtonEntity> list) {
		this.list = list;
	}

	public MenuButtonEntity getMenuButton(int position) {
		return list.get(position);
	}

}
