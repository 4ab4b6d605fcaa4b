/* Stand-in for FlycoDialog's NormalDialog (not served by any registry): the BaseAlertDialog
 * alert in one of two styles; STYLE_ONE has a left-aligned title, STYLE_TWO centres title and
 * content. */
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private int mStyle = STYLE_ONE;

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        if (mStyle == STYLE_TWO) {
            mTvTitle.setGravity(Gravity.CENTER);
            mTvContent.setGravity(Gravity.CENTER);
        } else {
            mTvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mTvContent.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }
}
