/*
 * Shows a paged, pull-to-refresh list of circle entries for the current user, fetched from the
 * attention-subject endpoint, with a search icon that opens SearchCircleActivity_. onCreate sets
 * up the action bar and the recycler, then requests page 1. Each getData call sends userid and
 * pageNo, and its callback writes the result into userModels, the list given to the adapter's
 * constructor, before notifying the adapter. Refresh resets pageNumber to 1 before requesting,
 * while load-more requests the current pageNumber. The callback alone moves pageNumber forward.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.SearchCircleAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.CircleBodyModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_attention_list)
public class CircleAttentionListActivity extends BaseActivity {
    @App
    MyApplication app;
    Context context;

    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    TextView right_icon;

    @ViewById
    XRecyclerView xrecyclerView;

    SearchCircleAdapter adapter;
    /**
     * Changed in place and never reassigned, so it stays the same list that was handed to the
     * adapter in initView.
     */
    List<CircleBodyModel> userModels = new ArrayList<>();
    /**
     * Next page to request, starting at 1. Example: after pages 1 and 2 load it holds 3, and a
     * load-more that returns nothing leaves it at 3.
     */
    int pageNumber=1;

    @AfterViews
    void onCreate() {
        // Kept for the network callback, which uses it for toasts and for the shared loading
        // dialog.
        context = this;
        initActionbar();
        initView();
        // Runs after initView because the callback uses adapter and xrecyclerView, which must
        // already be set by then.
        getData();
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("关注的人");
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        right_icon.setText(getResources().getString(R.string.search_icon));
        right_icon.setTypeface(app.iconfont);
        right_icon.setVisibility(View.VISIBLE);
    }

    void initView() {
        xrecyclerView.setPullRefreshEnabled(true);
        xrecyclerView.setLoadingMoreEnabled(true);
        xrecyclerView.setLoadingMoreProgressStyle(4);
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);
        // A grid with a span count of 1 lays the rows out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        xrecyclerView.setLayoutManager(layoutManager);
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 first makes the callback replace the rows rather than append to
                // them.
                pageNumber = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
        adapter = new SearchCircleAdapter(this, userModels);
        xrecyclerView.setAdapter(adapter);
    }

    void getData() {
        // Shown on every request; the callback dismisses it on every branch.
        LoadingDialog.getInstance(context).show();
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userid", app.sp.id().get());
        parmas.put("pageNo", "" + pageNumber);
        BaseHttpUtils.HttpGet(app.url.getAttentionSubject(), parmas, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<CircleBodyModel> list = DataStringJson.getCircleBodyList(ajaxJson.getData().toString());
                    if (list != null && list.size() > 0) {
                        // Page 1, reached on first load or after a refresh, clears the old rows so
                        // they are replaced, not duplicated.
                        if (pageNumber == 1) {
                            userModels.clear();
                            userModels.addAll(list);
                        } else {
                            userModels.addAll(list);
                        }
                        // Advanced only after a non-empty page, so the next load-more asks for the
                        // following page.
                        pageNumber++;
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page keeps the page number unchanged. An empty page 1 clears
                        // the rows.
                        if (pageNumber == 1) {
                            userModels.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Shown for every empty page, the first page included.
                        ToastUtil.show(context, "木数据啦！");
                    }
                } else {
                    // A failed request shows the server message and leaves both the rows and
                    // pageNumber as they were, so a retry asks for the same page.
                    ToastUtil.show(context, ajaxJson.getErrmsg());
                }
                // Both completion calls are made on every branch, so whichever gesture started the
                // request has its indicator stopped.
                xrecyclerView.loadMoreComplete();
                xrecyclerView.refreshComplete();
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }

    @Click
    void back_icon() {
        finish();
    }

    @Click
    void right_icon() {
        Intent intent = new Intent(this, SearchCircleActivity_.class);
        startActivity(intent);
    }

}
