/*
 * Shows the content items under one second-level menu id, one page at a time, in a load-more list.
 * The first page is requested when the tab is visible at view creation, or when it later becomes
 * visible while nothing is shown yet. Each further page is requested when the user scrolls to the
 * end. Each request remembers the page it asked for. A reply is applied only if that page still
 * equals pageNumber. It then replaces the list (page 1) or appends to it, and moves pageNumber on.
 * An empty page shows a "no more" message and leaves pageNumber as it is.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.XianfengContextListAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.XianFengListItemModel;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 主页 先锋典范推送内容
 */
@EFragment(R.layout.fragment_organization_underway)
public class XianfengContextListFragment extends HearderViewPagerFragment {

    @App
    MyApplication app;
    @ViewById
    XRecyclerView xrecyclerView;

    /**
     * Required: getData shows a toast and sends nothing when it is null or empty.
     */
    @FragmentArg
    String id;

    XianfengContextListAdapter adapter;

    private boolean isViewPrepared = false;
    /**
     * Next page to request, starting at 1; it moves on only after a successful, non-empty reply.
     */
    private int pageNumber = 1;

    @AfterViews
    void onCreate() {
        initXrecyclerView();
        isView();
    }

    void isView() {
        if (!isViewPrepared && getUserVisibleHint()) {
            getData();
        }
        isViewPrepared = true;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The empty-list check means coming back to the tab does not fetch again once items are
        // shown.
        if (isVisibleToUser && isViewPrepared && listModel.size() == 0) {
            getData();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Shared with the adapter and changed only in place.
     */
    List<XianFengListItemModel> listModel = new ArrayList<>();

    /**
     * 按页获取二级菜单下的内容列表
     */
    void getData() {
        if (id == null || id.equals("")) {
            ToastUtil.show(getContext(), "菜单数据出现问题");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("secondlistid", id);
        // Captured so the reply can be matched to its request. Two load-mores sent before any
        // reply both ask for page 2. The first reply appends and moves pageNumber to 3, and the
        // second then sees 2 ≠ 3.
        final int requestPage = pageNumber;
        params.put("pageno", requestPage + "");
        // The user id is always sent empty.
        params.put("userid", "");
        BaseHttpUtils.HttpGet(app.url.getXianfengContentList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // A reply for a page that another reply already filled is dropped, but still ends
                // a load-more that may be waiting on it.
                if (requestPage != pageNumber) {
                    xrecyclerView.loadMoreComplete();
                    return;
                }
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<XianFengListItemModel> list = DataStringJson.getXianfengContentListModel(ajaxJson.getData().toString());
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the list; later pages append to it.
                        if (pageNumber == 1) {
                            listModel.clear();
                            listModel.addAll(list);
                        } else {
                            listModel.addAll(list);
                        }
                        pageNumber++;
                        adapter.notifyDataSetChanged();
                    } else {
                        // pageNumber is not advanced, so the next load-more asks for the same page
                        // again.
                        ToastUtil.show(getContext(), "没有更多数据了");
                    }
                    // Every branch ends the load-more, so the footer stops spinning whatever the
                    // reply was.
                    xrecyclerView.loadMoreComplete();
                } else {
                    ToastUtil.show(getContext(), "服务器响应异常！");
                    xrecyclerView.loadMoreComplete();
                }
            }
        });
    }


    void initXrecyclerView() {
        // Scrolling to the end loads more; pull-to-refresh is off and its callback does nothing.
        xrecyclerView.setLoadingMoreEnabled(true);
        xrecyclerView.setPullRefreshEnabled(false);
        xrecyclerView.setLoadingMoreProgressStyle(4);
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);
        new LinearLayoutManager(getContext());
        // A one-column grid lays items out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        xrecyclerView.setLayoutManager(layoutManager);
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // The adapter is created over listModel, so replies only need to notify it.
        adapter = new XianfengContextListAdapter(getContext(), listModel);
        xrecyclerView.setAdapter(adapter);
    }

    @Override
    public View getScrollableView() {
        // The recycler is reported as this tab's scrollable view.
        return xrecyclerView;
    }

}
