/* Stand-in for jcodecraeer's XRecyclerView (not served by any registry): a RecyclerView whose
 * adapter is wrapped with a pull-to-refresh header, the views given to addHeaderView and a
 * load-more footer. Pulling down at the top past a threshold calls LoadingListener.onRefresh()
 * until refreshComplete(); stopping a scroll at the last item calls onLoadMore() until
 * loadMoreComplete(). The progress style numbers are accepted but not kept: a plain ProgressBar is
 * shown. The app's adapters only call notifyDataSetChanged(), which is passed on. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = -1001;
    private static final int TYPE_FOOTER = -1002;
    private static final int TYPE_HEADER_BASE = -2000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final LinearLayout mRefreshHeader;
    private final TextView mRefreshText;
    private final LinearLayout mFooter;
    private final int mRefreshThreshold;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private LoadingListener mLoadingListener;
    private WrapAdapter mWrapAdapter;
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mRefreshThreshold = (int) (60 * density);

        mRefreshHeader = new LinearLayout(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.addView(new ProgressBar(context), new LinearLayout.LayoutParams((int) (30 * density), (int) (30 * density)));
        mRefreshText = new TextView(context);
        mRefreshText.setPadding((int) (10 * density), 0, 0, 0);
        mRefreshHeader.addView(mRefreshText);
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));

        mFooter = new LinearLayout(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
        mFooter.addView(new ProgressBar(context), new LinearLayout.LayoutParams((int) (30 * density), (int) (30 * density)));
        TextView footerText = new TextView(context);
        footerText.setText("正在加载...");
        footerText.setPadding((int) (10 * density), 0, 0, 0);
        mFooter.addView(footerText);
        mFooter.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooter.setVisibility(GONE);
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            mLoadingMore = false;
            mFooter.setVisibility(GONE);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Starts a refresh as if pulled down. */
    public void refresh() {
        if (mPullRefreshEnabled && !mRefreshing && mLoadingListener != null) {
            mRefreshing = true;
            setRefreshHeight(mRefreshThreshold);
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        setRefreshHeight(0);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        mFooter.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applySpanLookup();
    }

    private void applySpanLookup() {
        if (getLayoutManager() instanceof GridLayoutManager && mWrapAdapter != null) {
            final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mWrapAdapter.isInner(position) ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    private void setRefreshHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        mRefreshHeader.setLayoutParams(lp);
        mRefreshText.setText(mRefreshing ? "正在刷新..." : lp.height >= mRefreshThreshold ? "释放立即刷新" : "下拉刷新");
    }

    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null && mRefreshHeader.getTop() >= 0;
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
                if (mPullRefreshEnabled && !mRefreshing && mLoadingListener != null && isOnTop()) {
                    int current = mRefreshHeader.getLayoutParams().height;
                    if (dy > 0 || current > 0) {
                        setRefreshHeight(current + (int) (dy / 2));
                        if (mRefreshHeader.getLayoutParams().height > 0) {
                            return false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPullRefreshEnabled && !mRefreshing && mLoadingListener != null && isOnTop()) {
                    if (mRefreshHeader.getLayoutParams().height >= mRefreshThreshold) {
                        mRefreshing = true;
                        setRefreshHeight(mRefreshThreshold);
                        mLoadingListener.onRefresh();
                    } else {
                        setRefreshHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !mLoadingMoreEnabled
                || mLoadingMore || mRefreshing || mWrapAdapter == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // Only a LinearLayoutManager, or a GridLayoutManager since it extends it, can start a
        // load-more here, whereas XRecyclerView also checks the last visible item under a
        // StaggeredGridLayoutManager.
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (mWrapAdapter.mInner.getItemCount() > 0 && last >= lm.getItemCount() - 2) {
            mLoadingMore = true;
            mFooter.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter mInner;

        WrapAdapter(Adapter inner) {
            mInner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        int offset() {
            return 1 + mHeaderViews.size();
        }

        boolean isInner(int position) {
            return position >= offset() && position < offset() + mInner.getItemCount();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            applySpanLookup();
        }

        @Override
        public int getItemCount() {
            return offset() + mInner.getItemCount() + (mLoadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            if (position < offset()) {
                return TYPE_HEADER_BASE - (position - 1);
            }
            if (isInner(position)) {
                return mInner.getItemViewType(position - offset());
            }
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed = null;
            if (viewType == TYPE_REFRESH) {
                fixed = mRefreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                fixed = mFooter;
            } else if (viewType <= TYPE_HEADER_BASE && TYPE_HEADER_BASE - viewType < mHeaderViews.size()) {
                fixed = mHeaderViews.get(TYPE_HEADER_BASE - viewType);
                if (!(fixed.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                    fixed.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                }
            }
            if (fixed != null) {
                return new FixedHolder(fixed);
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isInner(position)) {
                mInner.onBindViewHolder(holder, position - offset());
            }
        }
    }
}
