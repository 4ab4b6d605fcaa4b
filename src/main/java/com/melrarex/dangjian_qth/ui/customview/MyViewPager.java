/*
 * A ViewPager whose swiping can be switched off with setScroll(false). isScroll starts true, so it
 * behaves like a normal pager until told otherwise.
 */
package com.melrarex.dangjian_qth.ui.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * setScroll(false) 后不能左右滑动翻页，只能由代码切换
 */
public class MyViewPager extends ViewPager {

    private boolean isScroll = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With isScroll false, touches pass to the children and the pager never drags; the &&
        // skips the parent call entirely.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }
}
