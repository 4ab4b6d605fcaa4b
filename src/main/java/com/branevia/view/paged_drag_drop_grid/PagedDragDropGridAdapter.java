/*
 * Declares what a paged grid needs from its data: page, row and column counts, item counts per
 * page, views by offset, and operations that delete, swap or move items to the adjacent page.
 */
package com.branevia.view.paged_drag_drop_grid;

import android.view.View;

public interface PagedDragDropGridAdapter {

	/**
	 * Interface fields are implicitly public, static and final, so implementers use these values
	 * unqualified.
	 */
	static final public int AUTOMATIC = -1;
	static final public int TOP = 1;
	static final public int BOTTOM = 2;
	
	View view(int vOff, int hOff);
	int rowCount();
	int columnCount();
	int pageCount();
	int itemCountInPage(int page);
	boolean showRemoveDropZone();
	int deleteDropZoneLocation();
	
	void deleteItem(int page, int index);
	void swapItems(int page, int index1, int index2);
	void printLayout();
	void moveItemToNextPage(int currentPage, int index);
	void moveItemToPreviousPage(int currentPage, int index);
	
}
