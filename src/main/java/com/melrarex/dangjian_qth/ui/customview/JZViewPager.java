/*
 * A ViewPager that ignores every touch, so pages change only when code sets the current item.
 */
package com.melrarex.dangjian_qth.ui.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止滑动的ViewPager：考试中只能用“上一题/下一题”切换
 */
public class JZViewPager extends ViewPager {

    public JZViewPager(Context context) {
        super(context);
    }

    public JZViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the child views, so buttons inside a page still
        // work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
