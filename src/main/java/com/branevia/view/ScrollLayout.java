/*
 * Lays pages side by side, each as wide as this view, and scrolls between them.
 * onInterceptTouchEvent claims a gesture once it moves farther than the touch slop. onTouchEvent
 * then drags with the finger, and on release snapToScreen animates to the nearest page with the
 * Scroller, which computeScroll drives frame by frame. The chosen page is written to
 * Configure.curentPage and reported to pageListener.
 */
package com.branevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.branevia.util.Configure;

/**
 * 横向分页容器：每个子视图占一屏，左右滑动翻页。当前页记在Configure.curentPage。
 */
public class ScrollLayout extends ViewGroup {

	public interface PageListener {
		void page(int page);
	}

	private final Scroller scroller;
	private final int touchSlop;
	private PageListener pageListener;
	private float downX, lastX;
	private boolean dragging;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child is given this view's own measure specs, so every page is measured against
			// the full container size.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans i*width to (i+1)*width; e.g. with width 720, page 2 covers 1440 to
			// 2160.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// After a size change with no animation running, jumps to the stored page so it stays in
		// view at the new width.
		if (changed && scroller.isFinished()) {
			scrollTo(Configure.curentPage * width, 0);
		}
	}

	/** 滚动到第whichScreen页（越界时取最近的一页）并通知翻页 */
	public void snapToScreen(int whichScreen) {
		// Clamped to a valid page; with no children, max(0, -1) gives 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int dx = whichScreen * getWidth() - getScrollX();
		// The duration in milliseconds equals the distance in pixels; e.g. 360 pixels takes 360
		// ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		// The current page is stored when the animation starts, before the scroll finishes.
		Configure.curentPage = whichScreen;
		invalidate();
		if (pageListener != null) {
			pageListener.page(whichScreen);
		}
	}

	@Override
	public void computeScroll() {
		// Called while drawing; as long as the Scroller runs, each frame moves to its position and
		// requests another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// DOWN resets the drag state and records the start x, which onTouchEvent then uses as
			// the first lastX.
			downX = lastX = ev.getX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
		}
		// Returning true once a move passes the touch slop sends the rest of the gesture here
		// instead of to the children.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Scrolls by the finger's movement in the opposite direction so the content follows
			// the finger; nothing clamps at the ends until release.
			scrollBy((int) (lastX - ev.getX()), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// At least 1, so the division below cannot be by zero before layout.
			int width = Math.max(1, getWidth());
			// Rounds to the nearest page: with width 720, a scroll of 1100 gives (1100 + 360) /
			// 720 = 2.
			snapToScreen((getScrollX() + width / 2) / width);
			dragging = false;
			break;
		}
		return true;
	}
}
