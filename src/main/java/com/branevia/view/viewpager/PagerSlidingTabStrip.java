/*
 * Builds one text tab per pager page and follows the pager's scrolling. onPageScrolled stores the
 * page and its fraction and scrolls the strip. onDraw then slides the indicator between the
 * current tab and the next. setViewPager needs a pager that already has an adapter.
 */
package com.branevia.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的页签条：每页一个标题，当前页下方画指示线，整条底部画一条横线。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private final LinearLayout tabs;
	private final Paint paint = new Paint();
	private ViewPager pager;
	private int position;
	private float offset;
	private int indicatorHeight = 6, indicatorColor = 0xFF666666, underlineColor = 0x1A000000, textColor = 0xFF666666;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab row to at least the strip's width when there are only a few tabs.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; this turns drawing back on for the indicator and
		// the underline.
		setWillNotDraw(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setUnderlineColorResource(int resId) {
		underlineColor = getResources().getColor(resId);
		invalidate();
	}

	public void setIndicatorHeight(int px) {
		indicatorHeight = px;
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		indicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public void setTextColorResource(int resId) {
		textColor = getResources().getColor(resId);
		// Recolours the tabs already built; tabs added later read textColor when they are created.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(textColor);
		}
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		tabs.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 0, 24, 0);
			tab.setTextColor(textColor);
			tab.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pager.setCurrentItem(index);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int pos, float posOffset, int pixels) {
				position = pos;
				offset = posOffset;
				View tab = tabs.getChildAt(pos);
				if (tab != null) {
					// Keeps the current tab about a third of the way from the left: on a 900 px
					// strip, a tab at x = 1200 scrolls the strip to 900.
					smoothScrollTo(tab.getLeft() - getWidth() / 3, 0);
				}
				invalidate();
			}
		});
		// Sets the start page before any scroll event arrives.
		position = pager.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		View tab = tabs.getChildAt(position);
		if (tab != null) {
			float left = tab.getLeft(), right = tab.getRight();
			View next = tabs.getChildAt(position + 1);
			if (next != null && offset > 0) {
				// Halfway to the next tab (offset 0.5), a tab spanning 0–100 and a next tab
				// spanning 100–250 give an indicator from 50 to 175.
				left += (next.getLeft() - left) * offset;
				right += (next.getRight() - right) * offset;
			}
			paint.setColor(indicatorColor);
			canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		}
		paint.setColor(underlineColor);
		// Draws a 2 px underline across the full width of the tab row.
		canvas.drawRect(0, height - 2, tabs.getWidth(), height, paint);
	}
}
