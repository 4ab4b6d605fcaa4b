/*
 * Shows a paged list of nearby activities fetched from the server around the user's position, and
 * opens them on a map screen or a shake screen. Setup uses the position stored in app preferences
 * if there is one; otherwise it asks AMap for the location once, and that callback starts the
 * first fetch. getData sends the user id, the coordinates and pageNum. Its callback replaces the
 * list on page 1, appends on later pages, and advances pageNum only when a page has items.
 * listModel is filled in place and the adapter is then notified. All AMap navigation callbacks are
 * empty.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NearbyActivityAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.MapListModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.OrglifeMeetingModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LocationUtils;
import com.melrarex.dangjian_qth.utils.LogC;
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
 * 附近活动
 */
@EActivity(R.layout.activity_nearby_dangyuan)
public class NearbyActivityActivity extends BaseActivity implements INaviInfoCallback {
    /**
     * Injected application object; it supplies the preferences (sp), the endpoint source (url) and
     * the icon typeface used below.
     */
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
    TextView right_icon2;

    @ViewById
    XRecyclerView recyclerView;
    /**
     * Built in onCreate from listModel, so it exists before any fetch callback calls
     * notifyDataSetChanged on it.
     */
    NearbyActivityAdapter adapter;
    //数据内容
    List<OrglifeMeetingModel> listModel = new ArrayList<>();
    /**
     * The 1-based page to request next. A pull refresh resets it to 1, and it grows only after a
     * non-empty page. Example: after pages 1 and 2 load it is 3; an empty page 3 leaves it at 3.
     */
    int pageNum = 1;

    @AfterViews
    void onCreate() {
        context = this;
        initActionbar();
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(4);
        recyclerView.setRefreshProgressStyle(22);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layout);
        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("bottom_decoration", 10);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration(stringIntegerHashMap));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        //设置刷新
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //初始化角标
                pageNum = 1;
                //开始刷新
                if (longitude != null && longitude > 0) {
                    getData();
                } else {
                    ToastUtil.show(context, "获取当前位置信息失败");
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }

            }

            @Override
            public void onLoadMore() {
                // Load-more has no position check of its own; getData's null check covers it.
                getData();
            }
        });
        adapter = new NearbyActivityAdapter(this, listModel);
        recyclerView.setAdapter(adapter);

        // A stored posX that is null or empty sends control to live location. Otherwise posX is
        // read as longitude and posY as latitude, and the fetch starts at once, without latLng
        // being set.
        if (MyApplication.app.sp.posX().get() == null || MyApplication.app.sp.posX().get().equals("")) {
            //定位当前位置
            location();
        } else {
            longitude = Double.valueOf(MyApplication.app.sp.posX().get());
            latitude = Double.valueOf(MyApplication.app.sp.posY().get());
            getData();
        }

    }


    /**
     * Assigned to this in onCreate. Toasts and the shared loading dialog use it.
     */
    Context context;
    /**
     * 定位服务
     */
    void location() {
        ToastUtil.show(context, "正在获取当前位置...");
        LocationUtils.location(this, false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogC.d("定位模式", aMapLocation.getLongitude() + ":" + aMapLocation.getLatitude());
                if (aMapLocation.getLatitude() > 0) {
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    latLng = new LatLng(latitude, longitude);
                    getData();
                } else {
                    ToastUtil.show(context, "获取位置信息失败");
                }
                LocationUtils.onDestroy();
            }
        });
    }

    /**
     * Boxed so that null can mean no position yet; getData and onRefresh test for this.
     */
    Double latitude, longitude;


    /**
     * 获取网络数据
     */
    void getData() {
        if (longitude == null || latitude == null) {
            ToastUtil.show(context, "获取当前位置信息失败");
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            return;
        }
        // The dialog is dismissed at the end of the callback, in both the success and the error
        // branch.
        LoadingDialog.getInstance(context).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        // posX carries longitude and posY carries latitude, the same pairing used for the stored
        // preferences.
        params.put("posX", longitude.toString());
        params.put("posY", latitude.toString());
        params.put("pageNo", pageNum + "");
        BaseHttpUtils.HttpGet(app.url.getNearbyActivity(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    // The response's data payload is turned into a string and parsed into meeting
                    // models.
                    List<OrglifeMeetingModel> list = DataStringJson.getOrglifeMeetingModelList(ajaxJson.getData().toString());
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the current rows, which drops stale items after a
                        // refresh; later pages are appended.
                        if (pageNum == 1) {
                            listModel.clear();
                            listModel.addAll(list);
                        } else {
                            listModel.addAll(list);
                        }
                        pageNum++;//角标加一
                        adapter.notifyDataSetChanged();//刷新数据
                    } else {
                        // An empty first page clears the old rows so the list shows nothing, while
                        // an empty later page keeps what is already loaded.
                        if (pageNum == 1) {
                            listModel.clear();
                            adapter.notifyDataSetChanged();
                            ToastUtil.show(context, "没有搜索到附近活动");
                        } else {
                            ToastUtil.show(context, "没有更多附近活动");
                        }
                    }
                    // Both completions are called because getData does not track whether a refresh
                    // or a load-more started it.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();

                } else {
                    ToastUtil.show(context, ajaxJson.getErrmsg());
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }

    /**
     * The back and right icons are icon-font glyphs: the string resources render as icons only
     * with app.iconfont set as the typeface.
     */
    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("附近活动");
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        right_icon.setText(R.string.location_icon);
        right_icon.setTypeface(app.iconfont);
        right_icon.setVisibility(View.VISIBLE);
        right_icon2.setText(R.string.yaoyiyao_icon);
        right_icon2.setTypeface(app.iconfont);
        right_icon2.setVisibility(View.VISIBLE);
    }

    /**
     * 导航
     */
    public void loaction_navigation(Double longitude, Double latitude) {
        Poi end = new Poi("", new LatLng(latitude, longitude), "");
        AmapNaviPage.getInstance().showRouteActivity(context, new AmapNaviParams(end), this);
    }

    @Click
    void back_icon() {//返回
        finish();
    }

    @Click
    void right_icon2() {//摇一摇
        // Opens the shake screen with requestType "2" as an extra.
        Intent intent = new Intent(this, YaoYiYaoActivity_.class);
        intent.putExtra("requestType", "2");
        startActivity(intent);
    }


    /**
     * Set only by the live-location callback, so it stays null when the stored position is used.
     */
    public LatLng latLng;

    @Click
    void right_icon() {//地图显示
        if (listModel != null && listModel.size() > 0) {
            ArrayList<MapListModel> mapList = new ArrayList<>();
            for (OrglifeMeetingModel model : listModel) {
                if (model.getPosX() != null && !model.getPosX().equals("")) {
                    MapListModel mapModel = new MapListModel();
                    mapModel.setId(model.getId());
                    mapModel.setTitle(model.getMeetingtitle());
                    mapModel.setUrl(model.getUrl_view());
                    mapModel.setContent(model.getMeetingadd());
                    mapModel.setLatLng(new LatLng(Double.valueOf(model.getPosY()), Double.valueOf(model.getPosX())));
                    mapList.add(mapModel);
                }
            }
            if (mapList != null && mapList.size() > 0) {
                Intent intent = new Intent(this, MapListActivity_.class);
                intent.putExtra("models", mapList);
                intent.putExtra("actionbar", "附近活动");
                startActivity(intent);
            }
        } else {
            ToastUtil.show(context, "没有可展示的地图数据");
        }
    }


    /**
     * All INaviInfoCallback methods from here on are empty, and both custom view getters return
     * null.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }
}
