package com.branevia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.branevia.domain.ContentItem;
import com.branevia.util.Configure;

import java.util.ArrayList;

/**
 * Grid的数据适配器类
 */
public class DragGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ContentItem> contentItems;
	/**
	 * Static, so it is shared by every adapter instance; it is set only when the count is not "0".
	 */
	public static Holder sholder=null;//更新代办事项数字用

	public DragGridAdapter(Context context, ArrayList<ContentItem> tList) {
		this.context = context;
		this.contentItems = tList;
	}

	@Override
	public int getCount() {
		return this.contentItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.contentItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 交换item **/
	public void exchange(int startPosition, int endPosition) {
		// Swaps two entries by inserting and removing. Example with [A,B,C], start 0 and end 2:
		// [C,A,B,C], then [C,B,C], then [C,B,A,C], then [C,B,A].
		Object endObject = getItem(endPosition);
		Object startObject = getItem(startPosition);
		this.contentItems.add(startPosition, (ContentItem) endObject);
		this.contentItems.remove(startPosition + 1);
		this.contentItems.add(endPosition, (ContentItem) startObject);
		this.contentItems.remove(endPosition + 1);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Holder holder;
		if (v == null) {
			holder = new Holder();
			v = LayoutInflater.from(context).inflate(
					R.layout.main_gridview_item, null);
			holder.title = (TextView) v.findViewById(R.id.main_item_TextView);
			holder.icon = (ImageView) v.findViewById(R.id.main_item_ImageView);
			holder.num = (TextView) v.findViewById(R.id.main_item_num_TextView);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		ContentItem item = this.contentItems.get(position);
		// Cleared on every bind because a recycled view may still show another tile's count.
		holder.num.setText("");
		if (item != null && item.getText().equals("none")) {
			holder.title.setText("");
			holder.icon.setImageBitmap(null);
			v.setBackgroundDrawable(null);
		} else {
			holder.title.setText(item.getText().toString());
			int img = item.getIcon();
			// With -1 the image view keeps whatever a recycled view last showed.
			if (img != -1) {
				holder.icon.setImageResource(img);
			}
			if (item.getText().toString().equals("待办事项")&&position==0) {
				if(!"0".equals(Configure.todoCount)){
					holder.num.setText(Configure.todoCount+"条");
					sholder=holder;
				}
			}
		}
		return v;
	}

	public class Holder {
		public TextView title;
		public ImageView icon;
		public TextView num;
	}
}
