/*
 * Adapts a flat list of selected columns to a paged 3×3 drag-and-drop grid, where page p, slot i
 * maps to list index p*9+i. Deleting a cell moves the Category into the service list and refreshes
 * the grid. Swaps and page moves only rearrange the shared list.
 */
package com.branevia.options.publicfunction.columnedit.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.branevia.service.Category;
import com.branevia.view.paged_drag_drop_grid.PagedDragDropGrid;
import com.branevia.view.paged_drag_drop_grid.PagedDragDropGridAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 已选栏目的九宫格（每页3行3列）；删除的栏目回到可选服务。
 */
public class DragDropGridAdapter implements PagedDragDropGridAdapter {
	private static final int ROWS = 3, COLUMNS = 3, PAGE = ROWS * COLUMNS;
	private final Activity activity;
	private final PagedDragDropGrid grid;
	private final List<Category> data;
	private final ServiceColumnAdapter serviceAdapter;

	public DragDropGridAdapter(Activity activity, PagedDragDropGrid grid, List<Category> data, ServiceColumnAdapter serviceAdapter) {
		this.activity = activity;
		this.grid = grid;
		this.data = data;
		this.serviceAdapter = serviceAdapter;
	}

	@Override
	public View view(int page, int index) {
		TextView text = new TextView(activity);
		text.setGravity(Gravity.CENTER);
		text.setPadding(10, 30, 10, 30);
		// Page 1, slot 2 maps to index 1*9+2 = 11.
		text.setText(data.get(page * PAGE + index).getName());
		return text;
	}

	@Override
	public int rowCount() {
		return ROWS;
	}

	@Override
	public int columnCount() {
		return COLUMNS;
	}

	@Override
	public int pageCount() {
		// The result rounds up and never drops below 1: 10 items give (10+8)/9 = 2 pages, and 0
		// items still give 1 empty page.
		return Math.max(1, (data.size() + PAGE - 1) / PAGE);
	}

	@Override
	public int itemCountInPage(int page) {
		// With 10 items, page 0 holds 9, page 1 holds min(9, 1) = 1, and page 2 would give max(0,
		// -8) = 0.
		return Math.max(0, Math.min(PAGE, data.size() - page * PAGE));
	}

	@Override
	public boolean showRemoveDropZone() {
		return true;
	}

	@Override
	public int deleteDropZoneLocation() {
		return TOP;
	}

	@Override
	public void deleteItem(int page, int index) {
		// The removed Category is appended to the service list before the grid redraws, so it
		// appears there and leaves the grid.
		serviceAdapter.addItem(data.remove(page * PAGE + index));
		grid.notifyDataSetChanged();
	}

	@Override
	public void swapItems(int page, int index1, int index2) {
		// Both indexes lie on the same page, so a swap never crosses pages.
		Collections.swap(data, page * PAGE + index1, page * PAGE + index2);
	}

	@Override
	public void printLayout() {
		Log.i("DragDropGridAdapter", data.size() + " columns in " + pageCount() + " pages");
	}

	@Override
	public void moveItemToNextPage(int page, int index) {
		// The target is computed before the removal. With 20 items, page 0 slot 4 moves from 4 to
		// 9, which after the removal is page 1 slot 0. Near the end, the size-1 clamp appends the
		// item last.
		int from = page * PAGE + index, to = Math.min(data.size() - 1, (page + 1) * PAGE);
		data.add(to, data.remove(from));
	}

	@Override
	public void moveItemToPreviousPage(int page, int index) {
		// Page 1 slot 3 (index 12) is inserted at 8, the last slot of page 0. The item that was
		// there shifts to 9, the first slot of page 1.
		int from = page * PAGE + index, to = Math.max(0, page * PAGE - 1);
		data.add(to, data.remove(from));
	}
}
