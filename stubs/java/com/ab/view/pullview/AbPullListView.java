/* Stand-in for andbase's AbPullListView (not served by any registry): a ListView with a
 * pull-to-refresh header and a load-more footer. Pulling down at the top past a threshold calls
 * AbOnListViewListener.onRefresh() until stopRefresh(); a scroll that stops at the last row
 * (or a tap on the footer) calls onLoadMore() until stopLoadMore(). */
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ab.view.listener.AbOnListViewListener;

public class AbPullListView extends ListView {
    private final AbListViewHeader mHeaderView;
    private final AbListViewFooter mFooterView;
    private final int mRefreshThreshold;
    private AbOnListViewListener mListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mLastY = -1;

    public AbPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderView = new AbListViewHeader(context);
        mFooterView = new AbListViewFooter(context);
        addHeaderView(mHeaderView, null, false);
        addFooterView(mFooterView, null, false);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
                if (scrollState == SCROLL_STATE_IDLE && dataCount > 0
                        && getLastVisiblePosition() >= getCount() - 1) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public AbListViewHeader getHeaderView() {
        return mHeaderView;
    }

    public AbListViewFooter getFooterView() {
        return mFooterView;
    }

    public void setAbOnListViewListener(AbOnListViewListener listener) {
        mListener = listener;
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderView.setVisibleHeight(0, "");
    }

    public void stopLoadMore() {
        mLoadingMore = false;
        mFooterView.setLoading(false);
    }

    private void startLoadMore() {
        if (mListener == null || mLoadingMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        mFooterView.setLoading(true);
        mListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (!mRefreshing && getFirstVisiblePosition() == 0
                        && (dy > 0 || mHeaderView.getVisibleHeight() > 0)) {
                    int height = mHeaderView.getVisibleHeight() + (int) (dy / 1.8f);
                    mHeaderView.setVisibleHeight(height, height >= mRefreshThreshold ? "松开刷新" : "下拉刷新");
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mRefreshing && getFirstVisiblePosition() == 0 && mHeaderView.getVisibleHeight() > 0) {
                    if (mHeaderView.getVisibleHeight() >= mRefreshThreshold && mListener != null) {
                        mRefreshing = true;
                        mHeaderView.setVisibleHeight(mRefreshThreshold, "正在刷新...");
                        mListener.onRefresh();
                    } else {
                        mHeaderView.setVisibleHeight(0, "");
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
