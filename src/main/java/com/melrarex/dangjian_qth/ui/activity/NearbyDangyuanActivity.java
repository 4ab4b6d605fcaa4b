/*
 * Shows a paged list of nearby party members around the user's position, with a button that puts
 * them on a map. Setup first requests the location permissions. Only once they are granted does it
 * use the stored position or ask AMap for a one-shot fix; either path then starts the first fetch.
 * getData sends the user id, the coordinates and pageNum. Its callback replaces rows on page 1,
 * appends on later pages, and advances pageNum only when a page has items. Navigation callbacks
 * are empty.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.Manifest;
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
import com.melrarex.dangjian_qth.data.adapter.NearbyDangyuanAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.MapListModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.UserModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LocationUtils;
import com.melrarex.dangjian_qth.utils.LogC;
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

@EActivity(R.layout.activity_nearby_dangyuan)
public class NearbyDangyuanActivity extends BaseActivity implements INaviInfoCallback {
    /**
     * Injected application object; it supplies the preferences (sp), the endpoint source (url) and
     * the icon typeface.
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
    XRecyclerView recyclerView;
    /**
     * Built in onCreate from listModel before the permission request, so it exists by the time any
     * fetch completes.
     */
    NearbyDangyuanAdapter adapter;
    //数据内容
    List<UserModel> listModel = new ArrayList<>();
    /**
     * The 1-based next page. A refresh resets it to 1 and each non-empty page adds one; example:
     * after pages 1 and 2 it holds 3.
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
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        //设置刷新
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //初始化角标
                pageNum = 1;
                // Unlike the activity list, a refresh fetches without checking for a position
                // first.
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
        adapter = new NearbyDangyuanAdapter(this, listModel);
        recyclerView.setAdapter(adapter);

        // The first fetch is deferred to OnResultPermisstions, which runs only after the
        // permission outcome is known.
        permisstionApplyfor();
    }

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
     * 请求权限
     */
    public void permisstionApplyfor() {
        // Asks for both coarse and fine location. The message tells the user to grant them under
        // the app info permissions page.
        AppliForPermisstions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                "为保证定位信息能正确获取，请到 “应用信息 -> 权限” 中授予！");
    }

    @Override
    protected void OnResultPermisstions(boolean ispass) {
        super.OnResultPermisstions(ispass);
        if (ispass) {
            // A stored posX that is null or empty leads to live location. Otherwise posX is read
            // as longitude and posY as latitude.
            if (MyApplication.app.sp.posX().get() == null || MyApplication.app.sp.posX().get().equals("")) {
                //定位当前位置
                location();
            } else {
                longitude = Double.valueOf(MyApplication.app.sp.posX().get());
                latitude = Double.valueOf(MyApplication.app.sp.posY().get());
                getData();
            }
        }
    }

    /**
     * Primitive doubles, so they hold 0.0 until a position is stored or located.
     */
    double latitude, longitude;

    /**
     * 获取网络数据
     */
    void getData() {
        // The dialog is dismissed at the end of the callback in both branches.
        LoadingDialog.getInstance(context).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        // String concatenation formats each coordinate; posX is longitude and posY is latitude.
        params.put("posX", longitude + "");
        params.put("posY", latitude + "");
        params.put("pageNo", pageNum + "");
        BaseHttpUtils.HttpGet(app.url.getNearbydangjian(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    // The data payload is turned into a string and parsed into user models.
                    List<UserModel> list = DataStringJson.getUserModelList(ajaxJson.getData().toString());
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the current rows after a refresh, and later pages are
                        // appended.
                        if (pageNum == 1) {
                            listModel.clear();
                            listModel.addAll(list);
                        } else {
                            listModel.addAll(list);
                        }
                        pageNum++;//角标加一
                        adapter.notifyDataSetChanged();//刷新数据
                    } else {
                        // An empty first page clears the old rows, while an empty later page keeps
                        // what is already loaded.
                        if (pageNum == 1) {
                            listModel.clear();
                            adapter.notifyDataSetChanged();
                            ToastUtil.show(context, "没有搜索到附近党员");
                        } else {
                            ToastUtil.show(context, "没有更多附近党员啦");
                        }
                    }
                    // Both completions are called, since getData does not know whether a refresh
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
     * The back and right icons are icon-font glyphs, shown with app.iconfont.
     */
    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("附近党员");
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        right_icon.setText(R.string.location_icon);
        right_icon.setTypeface(app.iconfont);
        right_icon.setVisibility(View.VISIBLE);
    }

    /**
     * Set only by the live-location callback, so it is null when the stored position is used.
     */
    public LatLng latLng;

    @Click
    void right_icon() {//地图显示
        if (listModel != null && listModel.size() > 0) {
            ArrayList<MapListModel> mapList = new ArrayList<>();
            for (UserModel model : listModel) {
                if (model.getPosX() != null && !model.getPosX().equals("")) {
                    MapListModel mapModel = new MapListModel();
                    mapModel.setId(model.getId());
                    mapModel.setTitle(model.getNickname());
                    mapModel.setContent(model.getOrgName());
                    mapModel.setLatLng(new LatLng(Double.valueOf(model.getPosY()), Double.valueOf(model.getPosX())));
                    mapList.add(mapModel);
                }
            }
            if (mapList != null && mapList.size() > 0) {
                Intent intent = new Intent(this, MapListActivity_.class);
                intent.putExtra("models", mapList);
                intent.putExtra("actionbar", "附近党员");
                startActivity(intent);
            }
        } else {
            ToastUtil.show(context, "没有可展示的地图数据");
        }
    }

    /**
     * 导航
     */
    public void loaction_navigation(Double longitude, Double latitude) {
        // The parameters come in longitude-then-latitude order, but LatLng takes latitude first,
        // so they are swapped here.
        Poi end = new Poi("", new LatLng(latitude, longitude), "");
        AmapNaviPage.getInstance().showRouteActivity(context, new AmapNaviParams(end), this);
    }

    @Click
    void back_icon() {
        finish();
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
