/*
 * Sizes slide-menu pages: the menu page leaves room for the button plus 80 pixels, and the other
 * pages take the full measured size.
 */
package com.branevia.util;

import android.widget.Button;

/**
 * 侧滑菜单的尺寸：菜单页（第0个）宽度为屏宽减去菜单按钮留出的宽度，其余页满屏。
 */
public class SizeCallBackForMenu implements SizeCallBack {
	private final Button menuBtn;
	private int menuBtnWidth;

	public SizeCallBackForMenu(Button menuBtn) {
		this.menuBtn = menuBtn;
	}

	@Override
	public void onGlobalLayout() {
		// Must run before getViewSize; MenuHorizontalScrollView calls it first.
		menuBtnWidth = menuBtn.getMeasuredWidth() + 80;
	}

	@Override
	public void getViewSize(int index, int width, int height, int[] dims) {
		// E.g. a width of 1080 and a 100-pixel button give a 900-pixel menu page.
		dims[0] = index == 0 ? width - menuBtnWidth : width;
		dims[1] = height;
	}
}
