/* Stand-in for andbase's pull-to-refresh list header (not served by any registry): a spinner and
 * a hint text whose visible height follows the pull of an AbPullListView. */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewHeader extends LinearLayout {
    private final LinearLayout mContent;
    private final ProgressBar mProgressBar;
    private final TextView mHint;

    public AbListViewHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        mContent = new LinearLayout(context);
        mContent.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        mContent.addView(mProgressBar, new LayoutParams((int) (30 * density), (int) (30 * density)));
        mHint = new TextView(context);
        mHint.setPadding((int) (10 * density), 0, 0, 0);
        mContent.addView(mHint);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setHeaderProgressBarDrawable(Drawable drawable) {
        mProgressBar.setIndeterminateDrawable(drawable);
    }

    int getVisibleHeight() {
        return mContent.getLayoutParams().height;
    }

    void setVisibleHeight(int height, String hint) {
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        lp.height = Math.max(0, height);
        mContent.setLayoutParams(lp);
        mHint.setText(hint);
    }
}
