/*
 * Lists nearby wishes page by page around a position and opens one as a web page when tapped. The
 * position goes into longitude and latitude, either from saved preferences or from one location
 * fix, and only then does getData run. Pull-to-refresh resets pageNum to 1, while load-more reuses
 * it. getData sends the user id, position and page number, replaces the list on page 1 and appends
 * otherwise, and moves pageNum forward only when a page has items. The right bar button opens the
 * shake page.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.YaoYaoModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LocationUtils;
import com.melrarex.dangjian_qth.utils.RecyclerViewItemDecoration;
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

/**
 * 微心愿：附近的微心愿列表（分页），点开看详情网页；右上角“摇一摇”摇出一个附近的微心愿
 */
@EActivity(R.layout.activity_weixinyuan)
public class WeixinyuanActivity extends BaseActivity {

    @App
    MyApplication app;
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

    /**
     * The activity itself, kept for use by the inner adapter and the callbacks.
     */
    Context context;
    List<YaoYaoModel> listModel = new ArrayList<>();
    WishAdapter adapter;
    /** 下一次请求的页码，从1开始 */
    int pageNum = 1;
    /**
     * Boxed so that null means no position yet; refresh and load-more both check longitude before
     * making any request.
     */
    Double latitude, longitude;

    @AfterViews
    void onCreate() {
        context = this;
        initActionbar();
        xrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Spacing is handed to the decoration as a map keyed by name.
        HashMap<String, Integer> decoration = new HashMap<>();
        decoration.put("bottom_decoration", 10);
        xrecyclerView.addItemDecoration(new RecyclerViewItemDecoration(decoration));
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, so the next successful reply replaces the
                // list.
                pageNum = 1;
                if (longitude != null) {
                    getData();
                } else {
                    // With no position, no request is made, so the refresh spinner is stopped here
                    // instead of in getData's callback.
                    ToastUtil.show(context, "获取当前位置信息失败");
                    xrecyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                if (longitude != null) {
                    getData();
                } else {
                    // Load-more without a position likewise only stops its spinner.
                    xrecyclerView.loadMoreComplete();
                }
            }
        });
        adapter = new WishAdapter();
        xrecyclerView.setAdapter(adapter);
        // 有保存的位置就用它（posX 经度，posY 纬度），否则先定位
        if (app.sp.posX().get() == null || app.sp.posX().get().equals("")) {
            location();
        } else {
            longitude = Double.valueOf(app.sp.posX().get());
            latitude = Double.valueOf(app.sp.posY().get());
            getData();
        }
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("微心愿");
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        right_icon.setText("摇一摇");
        right_icon.setVisibility(View.VISIBLE);
    }

    void location() {
        ToastUtil.show(context, "正在获取当前位置...");
        LocationUtils.location(this, false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Error code 0 means success, and only then are both coordinates set and the first
                // page requested.
                if (aMapLocation.getErrorCode() == 0) {
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    getData();
                } else {
                    ToastUtil.show(context, "获取位置信息失败");
                }
                // The location helper is stopped after the first callback, so each call yields one
                // fix.
                LocationUtils.onDestroy();
            }
        });
    }

    void getData() {
        // A loading dialog is shown for each request and dismissed at the end of its callback.
        LoadingDialog.getInstance(context).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        params.put("posX", longitude.toString());
        params.put("posY", latitude.toString());
        // The page number goes as text, for example "1" on the first request.
        params.put("pageNo", pageNum + "");
        BaseHttpUtils.HttpGet(app.url.getXinyuanList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<YaoYaoModel> list = DataStringJson.getYaoyaoListModel(ajaxJson.getData().toString());
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces old rows and later pages append. For example, a refresh
                        // with 10 items leaves 10 rows and pageNum 2, and a following load-more
                        // with 10 leaves 20 rows and pageNum 3.
                        if (pageNum == 1) {
                            listModel.clear();
                        }
                        listModel.addAll(list);
                        pageNum++;
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page 1 clears stale rows and reports that none are nearby; an
                        // empty later page keeps the rows and leaves pageNum unchanged, so the
                        // next load-more asks for the same page again.
                        if (pageNum == 1) {
                            listModel.clear();
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtil.show(context, pageNum == 1 ? "附近没有发现微心愿" : "没有更多微心愿");
                    }
                } else {
                    ToastUtil.show(context, ajaxJson.getErrmsg());
                }
                // Both spinners are stopped on every reply, since nothing records whether refresh
                // or load-more started the request.
                xrecyclerView.refreshComplete();
                xrecyclerView.loadMoreComplete();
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
        Intent intent = new Intent(this, YaoYiYaoActivity_.class);
        // requestType "1" is passed as a string extra.
        intent.putExtra("requestType", "1");
        startActivity(intent);
    }

    class WishAdapter extends RecyclerView.Adapter<WishAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_weixinyuan, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Rows read the shared listModel, the same list that getItemCount counts.
            final YaoYaoModel model = listModel.get(position);
            holder.text_title.setText(model.getTitle());
            holder.text_content.setText(model.getContent());
            holder.text_type.setText(model.getXinyuanType());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewCameraActivity_.class);
                    // The item's url is relative and gets the base address in front; the item
                    // title becomes the web page's bar title.
                    intent.putExtra("url", app.url.getBaseUrl() + model.getUrl());
                    intent.putExtra("systemid", model.getTitle());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listModel.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView text_title, text_content, text_type;

            Holder(View view) {
                super(view);
                text_title = (TextView) view.findViewById(R.id.text_title);
                text_content = (TextView) view.findViewById(R.id.text_content);
                text_type = (TextView) view.findViewById(R.id.text_type);
            }
        }
    }
}
