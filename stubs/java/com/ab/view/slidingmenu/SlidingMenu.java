/* Stand-in for andbase's SlidingMenu (not served by any registry): a content view above a left
 * menu and a right (secondary) menu. showMenu()/showSecondaryMenu() slide the content aside to
 * uncover a menu (leaving behindOffset of the content in view), showContent() slides it back.
 * A swipe from the left or right margin opens a menu; a tap on the uncovered content closes it.
 * Shadows are drawn at the content's edge and the menu fades in by the fade degree. */
package com.ab.view.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT_RIGHT = 2;
    public static final int TOUCHMODE_MARGIN = 0;

    private static final int STATE_CONTENT = 0;
    private static final int STATE_MENU = 1;
    private static final int STATE_SECONDARY = 2;

    private final FrameLayout mMenuFrame;
    private final FrameLayout mSecondaryFrame;
    private final FrameLayout mContentFrame;
    private final int mTouchSlop;
    private int mMode = LEFT_RIGHT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mShadowWidth;
    private Drawable mShadow;
    private Drawable mSecondaryShadow;
    private int mBehindOffset;
    private float mFadeDegree;
    private int mState = STATE_CONTENT;
    private ValueAnimator mAnimator;
    private float mDownX;
    /** 0 none, 1 swipe from the left margin, 2 from the right margin, 3 tap to close. */
    private int mDrag;

    public SlidingMenu(Context context) {
        super(context);
        mMenuFrame = new FrameLayout(context);
        mSecondaryFrame = new FrameLayout(context);
        mContentFrame = new FrameLayout(context);
        mMenuFrame.setVisibility(INVISIBLE);
        mSecondaryFrame.setVisibility(INVISIBLE);
        addView(mMenuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.LEFT));
        addView(mSecondaryFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.RIGHT));
        addView(mContentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    ViewGroup getContentFrame() {
        return mContentFrame;
    }

    ViewGroup getMenuFrame() {
        return mMenuFrame;
    }

    void setContent(View view, ViewGroup.LayoutParams params) {
        mContentFrame.removeAllViews();
        mContentFrame.addView(view, params);
    }

    void setMenu(View view) {
        mMenuFrame.removeAllViews();
        mMenuFrame.addView(view);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        mShadow = getResources().getDrawable(resId);
        invalidate();
    }

    public void setSecondaryShadowDrawable(int resId) {
        mSecondaryShadow = getResources().getDrawable(resId);
        invalidate();
    }

    /** How much of the content stays in view while a menu is open. */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setFadeDegree(float fadeDegree) {
        mFadeDegree = fadeDegree;
    }

    public void setSecondaryMenu(int layoutResId) {
        mSecondaryFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, mSecondaryFrame, true);
    }

    public void showMenu() {
        slideTo(STATE_MENU);
    }

    public void showSecondaryMenu() {
        if (mMode == LEFT_RIGHT) {
            slideTo(STATE_SECONDARY);
        }
    }

    public void showContent() {
        slideTo(STATE_CONTENT);
    }

    public boolean isMenuShowing() {
        return mState != STATE_CONTENT;
    }

    private int openDistance() {
        return Math.max(0, getWidth() - mBehindOffset);
    }

    private void slideTo(final int state) {
        mState = state;
        if (state == STATE_MENU) {
            mMenuFrame.setVisibility(VISIBLE);
            mSecondaryFrame.setVisibility(INVISIBLE);
        } else if (state == STATE_SECONDARY) {
            mSecondaryFrame.setVisibility(VISIBLE);
            mMenuFrame.setVisibility(INVISIBLE);
        }
        final float target = state == STATE_MENU ? openDistance() : state == STATE_SECONDARY ? -openDistance() : 0;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mContentFrame.getTranslationX(), target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (Float) animation.getAnimatedValue();
                mContentFrame.setTranslationX(x);
                float open = openDistance() == 0 ? 1f : Math.min(1f, Math.abs(x) / openDistance());
                float alpha = 1f - mFadeDegree * (1f - open);
                mMenuFrame.setAlpha(alpha);
                mSecondaryFrame.setAlpha(alpha);
                invalidate();
                if (animation.getAnimatedFraction() >= 1f && mState == STATE_CONTENT) {
                    mMenuFrame.setVisibility(INVISIBLE);
                    mSecondaryFrame.setVisibility(INVISIBLE);
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int menuWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - mBehindOffset);
        mMenuFrame.getLayoutParams().width = menuWidth;
        mSecondaryFrame.getLayoutParams().width = menuWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mState != STATE_CONTENT) {
            mContentFrame.setTranslationX(mState == STATE_MENU ? openDistance() : -openDistance());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float x = mContentFrame.getTranslationX();
        if (x > 0 && mShadow != null && mShadowWidth > 0) {
            mShadow.setBounds((int) x - mShadowWidth, 0, (int) x, getHeight());
            mShadow.draw(canvas);
        } else if (x < 0 && mSecondaryShadow != null && mShadowWidth > 0) {
            int right = (int) (getWidth() + x);
            mSecondaryShadow.setBounds(right, 0, right + mShadowWidth, getHeight());
            mSecondaryShadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDrag = 0;
            if (isMenuShowing()) {
                float left = mContentFrame.getLeft() + mContentFrame.getTranslationX();
                if (mDownX >= left && mDownX <= left + mContentFrame.getWidth()) {
                    mDrag = 3;
                    return true;
                }
                return false;
            }
            float margin = 20 * getResources().getDisplayMetrics().density;
            // Any touch mode other than TOUCHMODE_MARGIN leaves swipe-to-open off in this stub,
            // whereas the real SlidingMenu opens on a swipe from anywhere in fullscreen mode.
            if (mTouchModeAbove == TOUCHMODE_MARGIN) {
                if (mDownX < margin) {
                    mDrag = 1;
                } else if (mDownX > getWidth() - margin && mMode == LEFT_RIGHT) {
                    mDrag = 2;
                }
            }
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE && (mDrag == 1 || mDrag == 2)) {
            return Math.abs(ev.getX() - mDownX) > mTouchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDrag == 0) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX;
            float threshold = 50 * getResources().getDisplayMetrics().density;
            if (mDrag == 1 && dx > threshold) {
                showMenu();
            } else if (mDrag == 2 && dx < -threshold) {
                showSecondaryMenu();
            } else if (mDrag == 3) {
                showContent();
            }
            mDrag = 0;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mDrag = 0;
        }
        return true;
    }
}
