/*
 * Lays out its children as a fan on a quarter circle of the given radius, centred on the corner
 * that position picks. The setters trigger a new layout.
 */
package com.branevia.view.path;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 扇形菜单：子视图按半径radius排在以某个角为圆心的四分之一圆弧上。
 * position为圆心所在的角：1左上、2右上、3左下、4右下。
 */
public class MenuItemView extends ViewGroup {
	private int position = 4;
	private int radius = 100;

	public MenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPosition(int position) {
		this.position = position;
		requestLayout();
	}

	public void setRadius(int radius) {
		this.radius = radius;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Unspecified specs let each child take its own desired size, whatever this group's bounds
		// are.
		measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int n = getChildCount();
		boolean right = position == 2 || position == 4, bottom = position == 3 || position == 4;
		int cx = right ? r - l : 0, cy = bottom ? b - t : 0;
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			// Children are spread evenly from 0 to 90 degrees: three children sit at 0, 45 and 90
			// degrees, and a single one at 45.
			double angle = n == 1 ? Math.PI / 4 : Math.PI / 2 * i / (n - 1);
			int x = cx + (int) (radius * Math.cos(angle)) * (right ? -1 : 1);
			// For position 4 and radius 100, angle 0 gives the centre point (width − 100, height).
			int y = cy + (int) (radius * Math.sin(angle)) * (bottom ? -1 : 1);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			child.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
		}
	}
}
