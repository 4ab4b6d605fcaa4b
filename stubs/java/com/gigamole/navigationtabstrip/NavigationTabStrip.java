/* Stand-in for gigamole's NavigationTabStrip (not served by any registry): a row of equally wide
 * titles with a strip under the active one. The strip follows the ViewPager given to
 * setViewPager; a tap on a title selects that page. The strip is tab width / stripFactor wide and
 * stripWeight px thick, with rounded corners; the only strip type and gravity are a line at the
 * bottom. The strip moves with the pager's scrolling, so the animation duration is not kept. */
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NavigationTabStrip extends View {
    public enum StripType {
        LINE
    }

    public enum StripGravity {
        BOTTOM
    }

    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mStripRect = new RectF();
    private String[] mTitles = new String[0];
    private int mActiveColor = Color.BLACK;
    private int mInactiveColor = Color.GRAY;
    private float mStripWeight = 5f;
    private float mStripFactor = 1f;
    private float mCornersRadius = 0f;
    private ViewPager mViewPager;
    private int mIndex;
    /** Strip position in tabs (fractional while paging). */
    private float mStripPosition;

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mStripPaint.setColor(Color.RED);
    }

    public void setTitles(String... titles) {
        mTitles = titles == null ? new String[0] : titles;
        requestLayout();
        invalidate();
    }

    /** Title text size in px. */
    public void setTitleSize(float titleSize) {
        mTitlePaint.setTextSize(titleSize);
        requestLayout();
        invalidate();
    }

    public void setStripColor(int color) {
        mStripPaint.setColor(color);
        invalidate();
    }

    public void setStripWeight(float stripWeight) {
        mStripWeight = stripWeight;
        invalidate();
    }

    public void setStripFactor(float stripFactor) {
        mStripFactor = stripFactor <= 0 ? 1f : stripFactor;
        invalidate();
    }

    public void setStripType(StripType stripType) {
    }

    public void setStripGravity(StripGravity stripGravity) {
    }

    public void setCornersRadius(float cornersRadius) {
        mCornersRadius = cornersRadius;
        invalidate();
    }

    public void setAnimationDuration(int duration) {
    }

    public void setInactiveColor(int color) {
        mInactiveColor = color;
        invalidate();
    }

    public void setActiveColor(int color) {
        mActiveColor = color;
        invalidate();
    }

    /** Typeface from an asset path; the default typeface stays when the asset can't be read. */
    public void setTypeface(String assetPath) {
        try {
            mTitlePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
        } catch (RuntimeException e) {
            return;
        }
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, int index) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mStripPosition = position + positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mIndex = position;
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mStripPosition = mIndex;
                    invalidate();
                }
            }
        });
        mIndex = index;
        mStripPosition = index;
        viewPager.setCurrentItem(index, false);
        invalidate();
    }

    /** The app sets the ViewPager right after the titles, so a tab tap always has a pager to turn. */
    private void select(int index) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (mTitlePaint.getTextSize() * 3);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return mTitles.length > 0;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mTitles.length > 0) {
            float tabWidth = (float) getWidth() / mTitles.length;
            int index = Math.max(0, Math.min(mTitles.length - 1, (int) (event.getX() / tabWidth)));
            select(index);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTitles.length == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / mTitles.length;
        Paint.FontMetrics fm = mTitlePaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < mTitles.length; i++) {
            mTitlePaint.setColor(i == mIndex ? mActiveColor : mInactiveColor);
            canvas.drawText(mTitles[i] == null ? "" : mTitles[i], tabWidth * i + tabWidth / 2f, baseline, mTitlePaint);
        }
        float stripWidth = tabWidth / mStripFactor;
        float left = tabWidth * mStripPosition + (tabWidth - stripWidth) / 2f;
        mStripRect.set(left, getHeight() - mStripWeight, left + stripWidth, getHeight());
        canvas.drawRoundRect(mStripRect, mCornersRadius, mCornersRadius, mStripPaint);
    }
}
