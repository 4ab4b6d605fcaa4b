/* Stand-in for FlycoDialog's MaterialDialog (not served by any registry): the BaseAlertDialog
 * alert in a flat look: no title line, buttons on the right. */
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {
    public MaterialDialog(Context context) {
        super(context);
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        mVLineTitle.setVisibility(View.GONE);
        mLlBtns.setGravity(Gravity.RIGHT);
        for (int i = 0; i < mTvBtns.length; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTvBtns[i].getLayoutParams();
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.weight = 0;
            mTvBtns[i].setPadding(dp2px(15), dp2px(12), dp2px(15), dp2px(12));
            mTvBtns[i].setLayoutParams(lp);
        }
    }
}
