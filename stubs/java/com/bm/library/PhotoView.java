/* Stand-in for bm PhotoView (not served by any registry): an ImageView that, after enable(),
 * zooms with a pinch (1x to 4x) and pans while zoomed; animaFrom(info) grows it from the screen
 * rect in info to its own place, animaTo(info, r) shrinks it back to that rect and then runs r
 * (with a null info there is no animation and r runs at once). */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final long ANIMA_DURATION = 300;
    private boolean mEnabled;
    private ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void animaFrom(final Info info) {
        if (info == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                float[] from = transformFor(info);
                setScaleX(from[0]);
                setScaleY(from[0]);
                setTranslationX(from[1]);
                setTranslationY(from[2]);
                animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                        .setDuration(ANIMA_DURATION).start();
            }
        });
    }

    public void animaTo(Info info, final Runnable completeCallBack) {
        if (info == null) {
            if (completeCallBack != null) {
                completeCallBack.run();
            }
            return;
        }
        float[] to = transformFor(info);
        animate().scaleX(to[0]).scaleY(to[0]).translationX(to[1]).translationY(to[2])
                .setDuration(ANIMA_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (completeCallBack != null) {
                            completeCallBack.run();
                        }
                    }
                }).start();
    }

    /** Scale and translation that put this view (untransformed) over the rect of info. */
    private float[] transformFor(Info info) {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        float left = loc[0] - getTranslationX();
        float top = loc[1] - getTranslationY();
        float w = Math.max(1, getWidth());
        float h = Math.max(1, getHeight());
        float scale = Math.max(info.mRect.width() / w, info.mRect.height() / h);
        float dx = info.mRect.centerX() - (left + w / 2f);
        float dy = info.mRect.centerY() - (top + h / 2f);
        return new float[]{scale, dx, dy};
    }
}
