/*
 * Declares a callback receiving three view sizes plus an int array, and a layout notification.
 */
package com.branevia.util;

public interface SizeCallBack {
	void getViewSize(int viewSizeOne, int viewSizeTwo, int viewSizeThree,int[] viewSizeFour);
	void onGlobalLayout();
}
