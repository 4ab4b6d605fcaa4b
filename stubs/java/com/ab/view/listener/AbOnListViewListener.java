/* Stand-in for andbase's AbOnListViewListener (not served by any registry): pull-to-refresh and
 * load-more requests of an AbPullListView. */
package com.ab.view.listener;

public interface AbOnListViewListener {
    void onRefresh();

    void onLoadMore();
}
