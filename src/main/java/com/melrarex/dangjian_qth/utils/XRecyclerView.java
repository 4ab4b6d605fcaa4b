/*
 * Subclass of the library's XRecyclerView that only forwards the three standard view constructors,
 * so layouts and code in this package can refer to it by this name.
 */
package com.melrarex.dangjian_qth.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载的RecyclerView（沿用jcodecraeer XRecyclerView的实现）
 */
public class XRecyclerView extends com.jcodecraeer.xrecyclerview.XRecyclerView {

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
