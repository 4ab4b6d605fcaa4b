/*
 * A long press records the dragged position, the current page and this view's screen origin, then
 * stops the parent from intercepting. onTouchEvent turns raw pointer coordinates into local ones.
 * A move within EDGE pixels of either side asks pageListener for the neighbouring page while no
 * page change is pending. A release over an item swaps it with the dragged one through
 * DragGridAdapter on the same page, or reports a move across pages to itemChangeListener. Drag
 * state lives partly in this view and partly in Configure's static fields.
 */
package com.branevia.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.branevia.util.Configure;

/**
 * 可拖拽的宫格（放在ScrollLayout的一页中）：长按拿起一项，松手处的一项与它交换；
 * 拖到左右边缘时通过G_PageListener翻页，松手在别的页上时通过G_ItemChangeListener交换两页中的项。
 */
public class DragGridView extends GridView {

	public interface G_PageListener {
		/** cases 0：翻到第page页 */
		void page(int cases, int page);
	}

	public interface G_ItemChangeListener {
		/** 原页（当前页-count）的oldPosition与当前页的newPosition交换 */
		void change(int oldPosition, int newPosition, int count);
	}

	/**
	 * Width, in pixels, of the edge zone that triggers a page change.
	 */
	private static final int EDGE = 40;
	private G_PageListener pageListener;
	private G_ItemChangeListener itemChangeListener;
	private int dragPosition = INVALID_POSITION;
	private int startPage;
	private final int[] startLocation = new int[2];

	public DragGridView(Context context) {
		super(context);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				dragPosition = position;
				startPage = Configure.curentPage;
				// Raw coordinates minus this saved origin give positions inside the grid.
				getLocationOnScreen(startLocation);
				view.setAlpha(0.5f);
				// Stops the parent from intercepting, so the enclosing ScrollLayout does not treat
				// the drag as a swipe.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
		});
	}

	public void setPageListener(G_PageListener pageListener) {
		this.pageListener = pageListener;
	}

	public void setOnItemChangeListener(G_ItemChangeListener itemChangeListener) {
		this.itemChangeListener = itemChangeListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no drag in progress the grid behaves as a normal GridView.
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		// E.g. a grid at screen x 0 and y 200, with the pointer at raw (30, 450), gives local (30,
		// 250).
		int x = (int) ev.getRawX() - startLocation[0], y = (int) ev.getRawY() - startLocation[1];
		// isChangingPage blocks repeated page requests while one is pending; it is not cleared in
		// this class.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && pageListener != null && !Configure.isChangingPage) {
			// The right edge moves one page forward unless already on the last page; e.g. with
			// width 720, x above 680 on page 0 of 3 requests page 1.
			if (x > getWidth() - EDGE && Configure.curentPage < Configure.countPages - 1) {
				Configure.isChangingPage = true;
				pageListener.page(0, Configure.curentPage + 1);
			} else if (x < EDGE && Configure.curentPage > 0) {
				Configure.isChangingPage = true;
				pageListener.page(0, Configure.curentPage - 1);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// INVALID_POSITION when released over a gap or outside every item.
			int target = pointToPosition(x, y);
			// count is how many pages the drag moved; e.g. starting on page 1 and ending on page 3
			// gives 2, and the origin page is current minus count.
			int count = Configure.curentPage - startPage;
			if (ev.getAction() == MotionEvent.ACTION_UP && target != INVALID_POSITION) {
				// A drop on a different item of the same page swaps the two in the adapter and
				// refreshes; dropping an item on itself does nothing.
				if (count == 0 && target != dragPosition) {
					((DragGridAdapter) getAdapter()).exchange(dragPosition, target);
					((DragGridAdapter) getAdapter()).notifyDataSetChanged();
				} else if (count != 0 && itemChangeListener != null) {
					itemChangeListener.change(dragPosition, target, count);
				}
			}
			// Every visible child is restored to full opacity, since the faded view is not tracked
			// by position.
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setAlpha(1f);
			}
			// Both cancel and up end the drag and give interception back to the parent; only up
			// applies a drop.
			dragPosition = INVALID_POSITION;
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		// Consumes every event while dragging, so item clicks and grid scrolling do not fire.
		return true;
	}
}
