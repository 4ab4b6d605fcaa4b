/* Stand-in for FlycoDialog's BaseAlertDialog (not served by any registry): an alert with a
 * title, a line under it, a content text and one to three buttons. A button calls the listener
 * given for its position in setOnBtnClickL, or just dismisses the dialog when there is none. */
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    protected String mTitle;
    protected String mContent;
    protected float mTitleTextSize = 20f;
    protected float mContentTextSize = 15f;
    protected int mTitleTextColor = Color.parseColor("#222222");
    protected int mTitleLineColor = Color.parseColor("#DDDDDD");
    protected int mContentTextColor = Color.parseColor("#383838");
    protected int mBtnNum = 2;
    protected String[] mBtnTexts = {"取消", "确定", "继续"};
    protected int[] mBtnTextColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000"),
            Color.parseColor("#8a000000")};
    protected OnBtnClickL[] mBtnListeners = new OnBtnClickL[3];

    protected LinearLayout mLlContainer;
    protected TextView mTvTitle;
    protected View mVLineTitle;
    protected TextView mTvContent;
    protected LinearLayout mLlBtns;
    protected TextView[] mTvBtns = new TextView[3];

    public BaseAlertDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    @Override
    public View onCreateView() {
        mLlContainer = new LinearLayout(mContext);
        mLlContainer.setOrientation(LinearLayout.VERTICAL);
        mLlContainer.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.WHITE, dp2px(5)));

        mTvTitle = new TextView(mContext);
        mTvTitle.setPadding(dp2px(20), dp2px(15), dp2px(20), dp2px(10));
        mLlContainer.addView(mTvTitle, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mVLineTitle = new View(mContext);
        mLlContainer.addView(mVLineTitle, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp2px(1)));

        mTvContent = new TextView(mContext);
        mTvContent.setPadding(dp2px(20), dp2px(15), dp2px(20), dp2px(15));
        mLlContainer.addView(mTvContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View divider = new View(mContext);
        divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
        mLlContainer.addView(divider, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1));

        mLlBtns = new LinearLayout(mContext);
        mLlBtns.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            final int index = i;
            TextView btn = new TextView(mContext);
            btn.setGravity(Gravity.CENTER);
            btn.setPadding(0, dp2px(12), 0, dp2px(12));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBtnClickL l = mBtnListeners[index];
                    if (l != null) {
                        l.onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mTvBtns[i] = btn;
            mLlBtns.addView(btn, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        mLlContainer.addView(mLlBtns, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return mLlContainer;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setVisibility(mTitle == null ? View.GONE : View.VISIBLE);
        mVLineTitle.setVisibility(mTitle == null ? View.GONE : View.VISIBLE);
        mTvTitle.setText(mTitle);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        mTvTitle.setTextColor(mTitleTextColor);
        mVLineTitle.setBackgroundColor(mTitleLineColor);

        mTvContent.setText(mContent);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);
        mTvContent.setTextColor(mContentTextColor);

        for (int i = 0; i < 3; i++) {
            TextView btn = mTvBtns[i];
            btn.setVisibility(i < mBtnNum ? View.VISIBLE : View.GONE);
            btn.setText(mBtnTexts[i]);
            btn.setTextColor(mBtnTextColors[i]);
        }
    }

    @SuppressWarnings("unchecked")
    public T title(String title) {
        mTitle = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T content(String content) {
        mContent = content;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T titleTextSize(float titleTextSizeSp) {
        mTitleTextSize = titleTextSizeSp;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T contentTextSize(float contentTextSizeSp) {
        mContentTextSize = contentTextSizeSp;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T titleTextColor(int color) {
        mTitleTextColor = color;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T titleLineColor(int color) {
        mTitleLineColor = color;
        return (T) this;
    }

    /** 1 to 3 buttons; the buttons beyond the number are hidden. */
    @SuppressWarnings("unchecked")
    public T btnNum(int btnNum) {
        // A count outside 1 to 3 is clamped here, so 0 gives one button and 5 gives three, whereas
        // FlycoDialog throws an IllegalStateException for such a count.
        mBtnNum = Math.max(1, Math.min(3, btnNum));
        return (T) this;
    }

    /** Texts for the buttons, from the left. */
    @SuppressWarnings("unchecked")
    public T btnText(String... btnTexts) {
        for (int i = 0; i < btnTexts.length && i < 3; i++) {
            mBtnTexts[i] = btnTexts[i];
        }
        return (T) this;
    }

    /** Text colours for the buttons, from the left; one colour is used for all. */
    @SuppressWarnings("unchecked")
    public T btnTextColor(int... colors) {
        for (int i = 0; i < 3; i++) {
            if (colors.length == 1) {
                mBtnTextColors[i] = colors[0];
            } else if (i < colors.length) {
                mBtnTextColors[i] = colors[i];
            }
        }
        return (T) this;
    }

    /** Listeners for the buttons, from the left. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        for (int i = 0; i < 3; i++) {
            mBtnListeners[i] = i < listeners.length ? listeners[i] : null;
        }
    }
}
