/*
 * Shows a menu list handed in as a fragment argument; nothing is fetched from the network.
 * updateDate builds a new adapter over that list and attaches it. This happens when the tab is
 * visible at view creation, and again each time it becomes visible afterwards. Paging and
 * pull-to-refresh are turned off, so the list never grows or reloads by itself.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.XianfengErjiMenuAdapter;
import com.melrarex.dangjian_qth.data.model.XianFengMenuOneModel;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 主页 先锋典范二级菜单
 */
@EFragment(R.layout.fragment_organization_underway)
public class XianfengErjiMenuFragment extends HearderViewPagerFragment {

    @App
    MyApplication app;
    @ViewById
    XRecyclerView xrecyclerView;

    @FragmentArg
    String id;

    XianfengErjiMenuAdapter adapter;

    /**
     * False until onCreate has run, so visibility changes before view injection do not reach
     * xrecyclerView.
     */
    private boolean isViewPrepared = false;
    private int pageNumber = 1;
    /**
     * The menu entries supplied by whoever creates the fragment; they are shown as given.
     */
    @FragmentArg
    ArrayList<XianFengMenuOneModel> list = new ArrayList<XianFengMenuOneModel>();

    @AfterViews
    void onCreate() {
        initXrecyclerView();
        isView();
    }

    void isView() {
        // Shows the list now only if the tab is already visible; otherwise setUserVisibleHint does
        // it later.
        if (!isViewPrepared && getUserVisibleHint()) {
            updateDate();
        }
        isViewPrepared = true;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Every later visit to the tab rebuilds and reattaches the adapter from the same argument
        // list.
        if (isVisibleToUser && isViewPrepared) {
            updateDate();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 用传入的菜单列表刷新显示
     */
    void updateDate() {
        // A null or empty list attaches nothing, so the recycler stays blank.
        if (list != null && list.size() > 0) {
            adapter = new XianfengErjiMenuAdapter(getContext(), list);
            xrecyclerView.setAdapter(adapter);
        }
    }

    void initXrecyclerView() {
        // Load-more and refresh are both off, and the listener below ignores both events.
        xrecyclerView.setLoadingMoreEnabled(false);
        xrecyclerView.setPullRefreshEnabled(false);
        xrecyclerView.setLoadingMoreProgressStyle(4);
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);
        new LinearLayoutManager(getContext());
        // A one-column grid lays the entries out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        xrecyclerView.setLayoutManager(layoutManager);
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    @Override
    public View getScrollableView() {
        // The recycler is reported as this tab's scrollable view.
        return xrecyclerView;
    }

}
