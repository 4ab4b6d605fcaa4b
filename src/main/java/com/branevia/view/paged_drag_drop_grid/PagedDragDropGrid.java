/*
 * Lays out adapter pages side by side in a horizontal scroll, each page a column of rows holding
 * columnCount() equal-width items. A first tap marks an item half transparent. A second tap on the
 * same page makes the adapter swap the two items and rebuilds the grid. A long press asks the
 * adapter to delete the item.
 */
package com.branevia.view.paged_drag_drop_grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 分页宫格：各页左右排列，每页rowCount()行columnCount()列。
 * 先后点两项则交换位置，长按一项则删除（交给适配器的swapItems、deleteItem）。
 */
public class PagedDragDropGrid extends HorizontalScrollView {
	private final LinearLayout pages;
	private PagedDragDropGridAdapter adapter;
	private View selected;

	public PagedDragDropGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		pages = new LinearLayout(context);
		addView(pages);
	}

	public void setAdapter(PagedDragDropGridAdapter adapter) {
		this.adapter = adapter;
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		pages.removeAllViews();
		selected = null;
		// Before the first layout getWidth() is 0, so a setAdapter call made early falls back to
		// the screen width.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		for (int page = 0; page < adapter.pageCount(); page++) {
			LinearLayout pageView = new LinearLayout(getContext());
			pageView.setOrientation(LinearLayout.VERTICAL);
			LinearLayout row = null;
			for (int i = 0; i < adapter.itemCountInPage(page); i++) {
				// A new row starts every columnCount() items: with 4 columns, items 0–3 fill the
				// first row and item 4 opens the second.
				if (i % adapter.columnCount() == 0) {
					row = new LinearLayout(getContext());
					pageView.addView(row);
				}
				row.addView(item(page, i), new LinearLayout.LayoutParams(width / adapter.columnCount(),
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			pages.addView(pageView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	private View item(final int page, final int index) {
		View view = adapter.view(page, index);
		view.setTag(new int[] { page, index });
		view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int[] first = selected == null ? null : (int[]) selected.getTag();
				// A tap with nothing selected, or on another page, moves the selection; tapping
				// the selected item again swaps it with itself.
				if (first == null || first[0] != page) {
					if (selected != null) {
						selected.setAlpha(1f);
					}
					selected = v;
					v.setAlpha(0.5f);
				} else {
					adapter.swapItems(page, first[1], index);
					notifyDataSetChanged();
				}
			}
		});
		view.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				adapter.deleteItem(page, index);
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
		return view;
	}
}
