/*
 * Shows the signed-in user's items of type "yi" as a paged list that supports pull-to-refresh and
 * load-more, and opens an item's URL in WebViewCameraActivity_ when it is tapped. The first page
 * is requested in one of two places: isView, if the fragment is already visible when its views are
 * injected, or setUserVisibleHint, if it becomes visible later while the list is empty. Refresh
 * and load-more call the same getYibanData, which uses the shared pageNum to choose the page and
 * to decide whether to replace or append to listTodo. The adapter holds the same listTodo
 * instance, so every response changes that list in place and then notifies the adapter.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.DaibanXrecyclerAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.TODOListEntity;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 已办
 */
@EFragment(R.layout.fragment_daiban_yiban)
public class YiBanFragment extends HearderViewPagerFragment {
    @App
    MyApplication app;
    @ViewById
    XRecyclerView xrecyclerView;
    @ViewById
    ImageView image_wushuju;

    /**
     * This is the same list object that is passed to the adapter, so it must be changed in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    List<TODOListEntity> listTodo = new ArrayList<>();//待办已办列表
    DaibanXrecyclerAdapter adapter; //适配器
    /**
     * Next page to request. It starts at 1, goes up only after a non-empty page arrives, and
     * refresh sets it back to 1. For example, after pages 1 and 2 have loaded it is 3, and
     * load-more asks for page 3.
     */
    int pageNum = 1;
    /**
     * Stays false until isView has run once. It keeps setUserVisibleHint from requesting data
     * before the views and the adapter exist.
     */
    private boolean isViewPrepared;// 标识fragment视图已经初始化完毕

    @AfterViews
    void onCreate() {
        initXrecyclerView();
        isView();
    }

    /***判断是否是可见状态*/
    void isView() {
        // Loads here only if the fragment is already visible. Otherwise the first load waits for
        // setUserVisibleHint.
        if (!isViewPrepared && getUserVisibleHint()) {
            getYibanData();
        }
        isViewPrepared = true;
    }

    /***
     * 判断是否是可见状态
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag check stops a request before the views are injected. The empty-list check stops
        // the list from reloading every time the tab is shown again.
        if (isVisibleToUser && isViewPrepared && listTodo.size() == 0) {
            getYibanData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /*****初始化xrecyclerView*/
    void initXrecyclerView() {
        //设置下拉刷新上拉加载
        xrecyclerView.setPullRefreshEnabled(true);
        xrecyclerView.setLoadingMoreEnabled(true);
        xrecyclerView.setLoadingMoreProgressStyle(4);
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);

        RecyclerView.LayoutManager layout = new LinearLayoutManager(getContext());
        xrecyclerView.setLayoutManager(layout);

        //设置刷新加载监听
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1 and turns load-more back on, because an earlier
                // empty page may have turned it off.
                pageNum = 1;
                xrecyclerView.setLoadingMoreEnabled(true);
                getYibanData();
            }

            @Override
            public void onLoadMore() {
                // pageNum already points one page past the last page loaded, so nothing needs to
                // change before this call.
                getYibanData();
            }
        });
        adapter = new DaibanXrecyclerAdapter(getContext(), listTodo);
        adapter.setOnItemCLick(new DaibanXrecyclerAdapter.OnItemCLick() {
            @Override
            public void setClick(TODOListEntity model, int position) {
                // Passes the item's URL as "url" and its title as "systemid".
                if (model != null) {
                    Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
                    intent.putExtra("url", model.getUrl());
                    intent.putExtra("systemid", model.getTitle());
                    startActivity(intent);
                }
            }
        });
        xrecyclerView.setAdapter(adapter);
    }

    /*****获取代办列表数据方法*/
    void getYibanData() {
        // The dialog is dismissed at the end of the response handler.
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<>();
        // The user id comes from the application's stored preferences, and the page number is sent
        // as a string.
        params.put("userid", app.sp.id().get());
        params.put("pageNum", "" + pageNum);
        params.put("type", "yi");
        BaseHttpUtils.HttpGet(app.url.getTodoList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // getContext() returns null once the fragment is detached. In that case the whole
                // response is ignored.
                if (getContext() != null) {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                        List<TODOListEntity> list = DataStringJson.getTodoList(ajaxJson.getData().toString());
                        // A non-empty page 1 replaces the list, for example on a refresh. Later
                        // pages are appended. In both cases pageNum moves on to the next page.
                        if (list != null && list.size() > 0) {
                            if (pageNum == 1) {
                                listTodo.clear();
                                listTodo.addAll(list);
                            } else {
                                listTodo.addAll(list);
                            }
                            pageNum++;
                            isShowImageView(false);
                        } else {
                            // An empty page turns off load-more. If it was page 1, the list is
                            // cleared and the no-data image is shown. On later pages the items
                            // already shown stay.
                            xrecyclerView.setLoadingMoreEnabled(false);
                            if (pageNum == 1) {
                                listTodo.clear();
                                isShowImageView(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // On an error the server message is shown and pageNum stays the same, so
                        // the next refresh or load-more asks for the same page again.
                        Toast.makeText(getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Both are called whichever gesture started the request, so any spinner that
                    // is running stops.
                    xrecyclerView.refreshComplete();
                    xrecyclerView.loadMoreComplete();
                    LoadingDialog.getInstance(getContext()).dismiss();
                }
            }
        });
    }


    /***判断是否显示 无数据背景图*/
    void isShowImageView(boolean ishow) {
        if (ishow) {
            image_wushuju.setVisibility(View.VISIBLE);
        } else {
            image_wushuju.setVisibility(View.GONE);
        }
    }

    @Override
    public View getScrollableView() {
        // Returns null, so this fragment exposes no scrollable view.
        return null;
    }
}
