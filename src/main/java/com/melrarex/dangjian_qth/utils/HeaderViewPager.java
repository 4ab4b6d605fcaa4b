/*
 * Vertical layout whose first child is a collapsible header; it scrolls itself between 0 and maxY
 * and decides, per vertical move, whether the header moves or the current page gets the event.
 * onMeasure derives maxY and makes the content taller by that amount; scrollTo clamps every scroll
 * to that range and notifies the listener; dispatchTouchEvent drags the header, cancels or
 * restarts the children's gesture and starts a fling; computeScroll advances that fling and hands
 * it to the page through HeaderScrollHelper once the header is fully collapsed. The page must be
 * registered with setCurrentScrollableContainer for the at-top check and the handoff.
 */
package com.melrarex.dangjian_qth.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * 头部可收起的纵向布局：第一个子View是头部，其余（导航条、ViewPager）在下面。
 * 上滑先收起头部（留出 topOffset 的高度），收起后滑动交给当前页面的可滚动View；
 * 下滑时只有当前页面的可滚动View到了顶部才展开头部。
 */
public class HeaderViewPager extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final HeaderScrollHelper mScrollHelper = new HeaderScrollHelper();
    private final OverScroller mScroller;
    private final int mTouchSlop, mMinimumVelocity, mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener onScrollListener;
    /** 头部收起后仍露出的高度（如标题栏） */
    private int topOffset;
    /** 布局本身已下移的高度（如状态栏），从 topOffset 中扣除 */
    private int headTopHeight;
    /**
     * How far the header can collapse, i.e. the largest scroll offset; set in onMeasure.
     */
    private int maxY;
    private float mDownX, mDownY, mLastY;
    /**
     * Per-gesture state reset on ACTION_DOWN: mDecided and mVertical hold the axis once the slop
     * is passed, mChildCancelled whether children were sent CANCEL, mFlingUp the direction
     * computeScroll follows.
     */
    private boolean mDecided, mVertical, mChildCancelled, mFlingUp;
    private int mLastScrollerY;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Platform thresholds in pixels: movement past mTouchSlop fixes the gesture axis, and a
        // release faster than the minimum starts a fling, capped at the maximum.
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        mScrollHelper.setCurrentScrollableContainer(container);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        requestLayout();
    }

    public void setHeadTopHeight(int headTopHeight) {
        this.headTopHeight = headTopHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null) {
            // The header is measured with unlimited height so its full natural height is known
            // even when it is taller than this view.
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            // Example: header 600px, topOffset 150, headTopHeight 50 gives 600 - 150 + 50 = 500; a
            // header no taller than the part that stays visible gives 0, so nothing collapses.
            maxY = Math.max(0, head.getMeasuredHeight() - topOffset + headTopHeight);
        }
        // 内容区比可见高度多出 maxY，头部收起后下面的页面正好占满；自身只占给定的高度，不把后面的View挤出窗口
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy goes through here too, so drags and flings are both clamped to 0..maxY, and the
        // listener fires only when the offset really changes.
        y = Math.max(0, Math.min(y, maxY));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
            if (onScrollListener != null) {
                onScrollListener.onScroll(y, maxY);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (mVelocityTracker == null) {
            // One tracker per gesture, obtained lazily and recycled on UP or CANCEL.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mDecided = false;
                mVertical = false;
                mChildCancelled = false;
                mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                // The axis is fixed once, on the first move past the slop in either direction, and
                // kept until the next DOWN; the larger displacement wins.
                if (!mDecided && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
                    mDecided = true;
                    mVertical = Math.abs(y - mDownY) > Math.abs(x - mDownX);
                }
                // Positive when the finger moves up, the direction that increases scrollY.
                int deltaY = Math.round(mLastY - y);
                if (mVertical && deltaY != 0) {
                    // mLastY advances only when the rounded delta is nonzero, so sub-pixel
                    // movements add up instead of being lost.
                    mLastY = y;
                    int scrollY = getScrollY();
                    // The header takes the move when swiping up while not fully collapsed, or
                    // swiping down while not fully expanded and with the page already at its top;
                    // otherwise the page gets it.
                    if ((deltaY > 0 && scrollY < maxY) || (deltaY < 0 && scrollY > 0 && mScrollHelper.isTop())) {
                        scrollBy(0, deltaY);
                        if (!mChildCancelled) {
                            // The first time the header takes over, children get a CANCEL so they
                            // drop their pressed state or partial scroll; the event itself is then
                            // withheld from them.
                            sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                            mChildCancelled = true;
                        }
                        return true;
                    }
                    if (mChildCancelled) {
                        // 头部不能再动了，让页面从这里重新开始接收滑动
                        sendToChildren(ev, MotionEvent.ACTION_DOWN);
                        mChildCancelled = false;
                    }
                } else if (!mVertical) {
                    // While the gesture is undecided or horizontal, mLastY follows the finger so
                    // the first vertical delta is measured from the latest point.
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mVertical && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Velocity in pixels per second, capped at the maximum; the sign is flipped so
                    // a positive value means an upward fling that increases scrollY.
                    int velocityY = -(int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        mFlingUp = velocityY > 0;
                        // The header is flung only if it can still move that way: up while not
                        // collapsed, or down while not expanded and with the page at its top.
                        if (mFlingUp ? getScrollY() < maxY : getScrollY() > 0 && mScrollHelper.isTop()) {
                            mLastScrollerY = getScrollY();
                            // The bounds are made very wide so the scroller does not stop at 0 or
                            // maxY by itself; computeScroll detects the edges and decides what
                            // happens with the remaining speed.
                            mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                            postInvalidateOnAnimation();
                        }
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // If the children were cancelled, the UP or CANCEL is not passed on, since their
                // gesture already ended.
                if (mChildCancelled) {
                    return true;
                }
                break;
        }
        // The children's result is ignored and true is returned, so this view keeps receiving
        // every event of the gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void sendToChildren(MotionEvent ev, int action) {
        // A copy carries the new action so the original event stays unchanged for the rest of
        // dispatchTouchEvent; the copy is recycled right after.
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int currY = mScroller.getCurrY();
            // getCurrVelocity is a non-negative speed, which as a page fling continues the upward
            // direction set by mFlingUp at release.
            if (mFlingUp && getScrollY() >= maxY) {
                // 头部已收起，剩余速度交给页面
                mScrollHelper.fling((int) mScroller.getCurrVelocity());
                mScroller.abortAnimation();
                return;
            }
            // A downward fling ends at full expansion and its remaining speed is discarded.
            if (!mFlingUp && getScrollY() <= 0) {
                mScroller.abortAnimation();
                return;
            }
            // Moves by the scroller's change since the last frame rather than to its absolute
            // position, and asks for another frame while the fling lasts.
            scrollBy(0, currY - mLastScrollerY);
            mLastScrollerY = currY;
            postInvalidateOnAnimation();
        }
    }
}
