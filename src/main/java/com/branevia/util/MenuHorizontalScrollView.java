/*
 * Slide-out menu built on a HorizontalScrollView. initViews puts the children in one LinearLayout,
 * sizes them through SizeCallBack after the first layout pass, and then scrolls to hide child 0.
 * clickMenuBtn toggles between scroll 0, which shows the menu, and menuWidth, which shows the
 * content. Touch input is ignored, so only clickMenuBtn moves the view, and menuOut is static,
 * shared by every instance.
 */
package com.branevia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 侧滑菜单：children横排在内部的LinearLayout中，第0个是菜单下方露出的透明占位，其后是内容页。
 * 打开时内容页右移露出菜单（menu视图放在本控件下层），菜单按钮切换开合。
 */
public class MenuHorizontalScrollView extends HorizontalScrollView {
	public static boolean menuOut = false;
	private View menu;
	private int menuWidth;
	private Button menuBtn;

	public MenuHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	public void initViews(final View[] children, final SizeCallBack sizeCallBack, View menu) {
		this.menu = menu;
		// Reset because the static flag outlives any one instance.
		menuOut = false;
		final LinearLayout parent = new LinearLayout(getContext());
		addView(parent);
		for (View child : children) {
			// Children stay invisible until the layout callback gives them their real size.
			child.setVisibility(View.INVISIBLE);
			parent.addView(child);
		}
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				// Removed first so the sizing runs once; setting new layout params triggers
				// another layout pass that would otherwise call back again.
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
				sizeCallBack.onGlobalLayout();
				int[] dims = new int[2];
				for (int i = 0; i < children.length; i++) {
					sizeCallBack.getViewSize(i, getMeasuredWidth(), getMeasuredHeight(), dims);
					children[i].setLayoutParams(new LinearLayout.LayoutParams(dims[0], dims[1]));
					children[i].setVisibility(View.VISIBLE);
				}
				// The menu width is child 0's assigned width; with SizeCallBackForMenu that is the
				// view width minus the button width plus 80.
				menuWidth = children[0].getLayoutParams().width;
				// Posted so the scroll runs after the new layout params are applied;
				// HorizontalScrollView clamps scrollTo to the content width as currently laid out.
				post(new Runnable() {
					public void run() {
						scrollTo(menuWidth, 0);
					}
				});
			}
		});
	}

	public void setMenuBtn(Button menuBtn) {
		this.menuBtn = menuBtn;
	}

	/** 打开或收起菜单 */
	public void clickMenuBtn() {
		menuOut = !menuOut;
		// The menu is made visible on both opening and closing; nothing in this class hides it
		// again.
		menu.setVisibility(View.VISIBLE);
		smoothScrollTo(menuOut ? 0 : menuWidth, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false from both touch methods means swipes never move the view.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
