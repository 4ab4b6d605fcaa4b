/* Stand-in for AVLoadingIndicatorView (not served by any registry): the platform's indeterminate
 * ProgressBar (a spinning loading indicator); show() makes it visible. */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
