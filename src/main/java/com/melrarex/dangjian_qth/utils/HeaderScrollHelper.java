/*
 * Tracks the scrollable view of the page currently shown under HeaderViewPager, answering whether
 * it sits at its top and passing leftover fling velocity to it. The page registers itself through
 * setCurrentScrollableContainer, and the view is asked for again on each call, so a container may
 * return a different view, or null, over time.
 */
package com.melrarex.dangjian_qth.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * HeaderViewPager 的辅助类：当前页面的可滚动View是否在顶部，以及把惯性滑动交给它
 */
public class HeaderScrollHelper {

    /** 每个页面提供自己的可滚动View（ListView、RecyclerView、ScrollView、WebView；可为null） */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mCurrentScrollableContainer = container;
    }

    private View getScrollableView() {
        return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
    }

    /** 可滚动View已到顶部（没有可滚动View时也算在顶部） */
    public boolean isTop() {
        View view = getScrollableView();
        // canScrollVertically(-1) is false when the view cannot move further up, that is, its
        // content is at the top.
        return view == null || !view.canScrollVertically(-1);
    }

    /** 头部收起后，把剩余的惯性速度交给可滚动View */
    public void fling(int velocityY) {
        View view = getScrollableView();
        // Only these four types receive the fling; any other view, or null, ignores it. A positive
        // velocity moves the content toward its end.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).fling(velocityY);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocityY);
        }
    }
}
