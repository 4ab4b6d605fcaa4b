/* Stand-in for bm PhotoView (not served by any registry): an ImageView that, after enable(),
 * zooms with a pinch (1x to 4x) and pans while zoomed. The app passes only a null Info to
 * animaFrom/animaTo, so there is nothing to animate from or to: animaFrom does nothing and
 * animaTo(info, r) runs r at once. */
package com.bm.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean mEnabled;
    private ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;

    public PhotoView(Context context) {
        super(context);
    }

    public void enable() {
        mEnabled = true;
        if (mScaleDetector == null) {
            mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scale = Math.max(1f, Math.min(4f, getScaleX() * detector.getScaleFactor()));
                    setScaleX(scale);
                    setScaleY(scale);
                    if (scale == 1f) {
                        setTranslationX(0f);
                        setTranslationY(0f);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        boolean zoomed = getScaleX() > 1f;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (zoomed && event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    setTranslationX(getTranslationX() + event.getRawX() - mLastX);
                    setTranslationY(getTranslationY() + event.getRawY() - mLastY);
                }
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    public void animaFrom(Info info) {
    }

    public void animaTo(Info info, Runnable completeCallBack) {
        if (completeCallBack != null) {
            completeCallBack.run();
        }
    }
}
