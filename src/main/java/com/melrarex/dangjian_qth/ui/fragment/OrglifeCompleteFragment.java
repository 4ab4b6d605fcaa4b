/*
 * Lists organization-life meetings with a fixed completed status, one page at a time, in a
 * pull-to-refresh list inside a pager tab. onCreate wires the list and adapter, then fetches only
 * if the tab is visible. setUserVisibleHint fetches when the tab shows with no rows. getData fills
 * listModel, which the adapter shares, and tapping a row opens the meeting's view page in
 * WebViewCameraActivity_.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.OrglifeCompleteAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.OrglifeMeetingModel;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.RecyclerViewItemDecoration;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_organization_underway)
public class OrglifeCompleteFragment extends HearderViewPagerFragment {

    @App
    MyApplication app;

    @ViewById
    XRecyclerView xrecyclerView;

    OrglifeCompleteAdapter adapter;

    /**
     * Shared with the adapter; rows change only inside getData's callback.
     */
    List<OrglifeMeetingModel> listModel = new ArrayList<>();

    /**
     * Set once the views exist and never cleared; before that, visibility changes cannot fetch.
     */
    private boolean isViewPrepared = false;

    /**
     * Page to request next. It moves only after a non-empty page, so an empty page leaves it
     * pointing at the same page.
     */
    private int pageNumber = 1;

    @AfterViews
    void onCreate() {
        initXrecyclerView();
        isView();
    }

    void isView() {
        // A tab created while off-screen skips this fetch and waits for setUserVisibleHint.
        if (!isViewPrepared && getUserVisibleHint()) {
            getData();
        }
        isViewPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The empty-list check keeps each return to the tab from reloading rows already shown.
        if (isVisibleToUser && isViewPrepared && listModel.size() == 0) {
            getData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    void initXrecyclerView() {
        xrecyclerView.setLoadingMoreEnabled(true);
        xrecyclerView.setPullRefreshEnabled(true);
        //设置样式
        xrecyclerView.setLoadingMoreProgressStyle(4);
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);
        // A grid of one column lays the rows out as a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("bottom_decoration", 2);
        xrecyclerView.addItemDecoration(new RecyclerViewItemDecoration(stringIntegerHashMap));
        xrecyclerView.setLayoutManager(layoutManager);
        //上拉下拉监听
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again at page 1 and re-enables load-more, which an empty page
                // turns off.
                pageNumber = 1;
                xrecyclerView.setLoadingMoreEnabled(true);
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });

        adapter = new OrglifeCompleteAdapter(getContext(),listModel);
        xrecyclerView.setAdapter(adapter);

        adapter.setOnClickView(new OrglifeCompleteAdapter.OnClickView() {
            @Override
            public void onClick(OrglifeMeetingModel model) {
                // A null row is ignored; otherwise its view URL and meeting type go to the
                // activity as extras.
                if (model != null) {
                    Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
                    intent.putExtra("url",model.getUrl_view());
                    intent.putExtra("systemid",model.getMeetingtype());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches page pageNumber, and the loading dialog shows until the callback runs with a live
     * context. Example: page 1 with rows replaces listModel and sets pageNumber to 2, and an empty
     * page 2 then disables load-more and leaves it at 2.
     */
    void getData() {
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", app.sp.id().get());
        params.put("pageNum", "" + pageNumber);
        params.put("status", "已完成");

        BaseHttpUtils.HttpGet(app.url.getProcessMeetings(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // Without a context the fragment is detached, and the response is dropped.
                if (getContext() != null) {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                        List<OrglifeMeetingModel> list = DataStringJson.getOrglifeMeetingModelList(ajaxJson.getData().toString());
                        if (list != null && list.size() > 0) {
                            if (pageNumber == 1) {
                                listModel.clear();
                                listModel.addAll(list);
                            } else {
                                listModel.addAll(list);
                            }
                            pageNumber++;
                        } else {
                            // An empty first page clears the old rows, so a refresh that returns
                            // nothing shows an empty list.
                            if (pageNumber == 1) {
                                listModel.clear();
                            }
                            xrecyclerView.setLoadingMoreEnabled(false);
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        // On an error code the rows and the page stay unchanged.
                        Toast.makeText(getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                    }

                    // Runs after both outcomes so neither spinner keeps turning.
                    xrecyclerView.refreshComplete();
                    xrecyclerView.loadMoreComplete();
                    LoadingDialog.getInstance(getContext()).dismiss();
                }
            }
        });
    }

    @Override
    public View getScrollableView() {
        return xrecyclerView;
    }
}
