/* Stand-in for andbase's load-more list footer (not served by any registry): a hint text, with a
 * spinner while more items are loading. */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewFooter extends LinearLayout {
    private final ProgressBar mProgressBar;
    private final TextView mHint;

    public AbListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        setPadding(0, (int) (10 * density), 0, (int) (10 * density));
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams((int) (30 * density), (int) (30 * density)));
        mHint = new TextView(context);
        mHint.setPadding((int) (10 * density), 0, 0, 0);
        addView(mHint);
        setLoading(false);
    }

    public void setFooterProgressBarDrawable(Drawable drawable) {
        mProgressBar.setIndeterminateDrawable(drawable);
    }

    void setLoading(boolean loading) {
        mProgressBar.setVisibility(loading ? VISIBLE : GONE);
        mHint.setText(loading ? "正在加载..." : "加载更多");
    }
}
