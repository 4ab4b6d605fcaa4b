/* Stand-in for devlight's NavigationTabBar (not served by any registry): a bottom bar with one
 * cell per Model (icon, selected icon, title, optional badge). It selects the page of the
 * ViewPager given to setViewPager on a tap, follows that pager, and forwards the pager's events
 * to the listener set with setOnPageChangeListener. */
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's NavigationTabBar, which is a View subclass that draws its tabs on a canvas
 * and animates its pointer and badges, this stub builds ordinary child views: a cell per model
 * holding an icon, a title and a badge. It changes them at once, with no animation.
 */
public class NavigationTabBar extends LinearLayout {
    private List<Model> mModels = new ArrayList<>();
    private final List<View> mCells = new ArrayList<>();
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private boolean mIsBadged = true;
    private boolean mIsTinted = true;
    private float mBadgeSize;
    private int mIndex;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mBadgeSize = 10 * getResources().getDisplayMetrics().scaledDensity;
    }

    public void setModels(List<Model> models) {
        mModels = models == null ? new ArrayList<Model>() : models;
        removeAllViews();
        mCells.clear();
        for (int i = 0; i < mModels.size(); i++) {
            final int index = i;
            Model model = mModels.get(i);
            model.mBar = this;
            FrameLayout cell = new FrameLayout(getContext());
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            column.addView(icon, new LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            column.addView(title);
            cell.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.RED);
            bg.setCornerRadius(100);
            badge.setBackgroundDrawable(bg);
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            badge.setPadding(pad, 0, pad, 0);
            FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            badgeLp.leftMargin = size;
            cell.addView(badge, badgeLp);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index, true);
                    } else {
                        select(index);
                    }
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            mCells.add(cell);
        }
        refresh();
    }

    public List<Model> getModels() {
        return mModels;
    }

    /** Badge text size in px. */
    public void setBadgeSize(float badgeSize) {
        mBadgeSize = badgeSize;
        refresh();
    }

    public void setIsBadged(boolean isBadged) {
        mIsBadged = isBadged;
        refresh();
    }

    public void setIsTinted(boolean isTinted) {
        mIsTinted = isTinted;
        refresh();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager, int index) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        viewPager.setCurrentItem(index, false);
        select(index);
    }

    private void select(int index) {
        mIndex = index;
        refresh();
    }

    void refresh() {
        for (int i = 0; i < mCells.size() && i < mModels.size(); i++) {
            Model model = mModels.get(i);
            FrameLayout cell = (FrameLayout) mCells.get(i);
            LinearLayout column = (LinearLayout) cell.getChildAt(0);
            ImageView icon = (ImageView) column.getChildAt(0);
            TextView title = (TextView) column.getChildAt(1);
            TextView badge = (TextView) cell.getChildAt(1);
            boolean active = i == mIndex;
            Drawable d = active && model.mSelectedIcon != null ? model.mSelectedIcon : model.mIcon;
            if (d != null) {
                d = d.mutate();
                if (mIsTinted && active) {
                    d.setColorFilter(model.mColor, PorterDuff.Mode.SRC_IN);
                } else {
                    d.clearColorFilter();
                }
            }
            icon.setImageDrawable(d);
            title.setText(model.mTitle);
            title.setVisibility(model.mTitle == null ? GONE : VISIBLE);
            title.setTextColor(active ? model.mColor : Color.GRAY);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBadgeSize);
            badge.setText(model.mBadgeTitle);
            badge.setVisibility(mIsBadged && model.mBadgeShowing ? VISIBLE : GONE);
        }
    }

    public static class Model {
        private final Drawable mIcon;
        private final int mColor;
        private Drawable mSelectedIcon;
        private String mTitle;
        private String mBadgeTitle = "";
        private boolean mBadgeShowing;
        private NavigationTabBar mBar;

        Model(Builder builder) {
            mIcon = builder.mIcon;
            mColor = builder.mColor;
            mSelectedIcon = builder.mSelectedIcon;
            mTitle = builder.mTitle;
        }

        public void showBadge() {
            mBadgeShowing = true;
            update();
        }

        public void hideBadge() {
            mBadgeShowing = false;
            update();
        }

        public void setBadgeTitle(String badgeTitle) {
            mBadgeTitle = badgeTitle;
            update();
        }

        /**
         * In this stub it does exactly what setBadgeTitle does. The library's updateBadgeTitle
         * animates the badge while it swaps in the new title.
         */
        public void updateBadgeTitle(String badgeTitle) {
            mBadgeTitle = badgeTitle;
            update();
        }

        private void update() {
            if (mBar != null) {
                mBar.refresh();
            }
        }

        public static class Builder {
            private final Drawable mIcon;
            private final int mColor;
            private Drawable mSelectedIcon;
            private String mTitle;

            public Builder(Drawable icon, int color) {
                mIcon = icon;
                mColor = color;
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                mSelectedIcon = selectedIcon;
                return this;
            }

            public Builder title(String title) {
                mTitle = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
