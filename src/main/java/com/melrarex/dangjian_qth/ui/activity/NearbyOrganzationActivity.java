/*
 * Shows party organizations near the user's position in a paged pull-to-refresh list, and can open
 * them on a map or plan a route. The position comes from the stored posX/posY values if posX is
 * set, or else from a one-shot location request. Either way it ends in getData. getData fetches
 * one page per call, keyed by the shared pageNum and coordinates. Refresh resets pageNum to 1, and
 * each non-empty page advances it. The map button turns the loaded list into map markers for
 * MapListActivity_.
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
import com.melrarex.dangjian_qth.data.adapter.NearbyOrganiztionAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.GroupModel;
import com.melrarex.dangjian_qth.data.model.MapListModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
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

/**
 * 附近党组织
 */

@EActivity(R.layout.activity_nearby_dangyuan)
public class NearbyOrganzationActivity extends BaseActivity implements INaviInfoCallback{


    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title,back_icon,right_icon;

    @ViewById
    XRecyclerView recyclerView;
    @App
    MyApplication app;
    /**
     * Shared by the adapter and the map button; getData fills or replaces it in place, so the
     * adapter's reference stays valid.
     */
    List<GroupModel> listModel=new ArrayList<>();
    NearbyOrganiztionAdapter adapter;
    /**
     * Next page to request; it only advances after a non-empty page arrives.
     */
    int pageNum=1;
    Context context;

    public LatLng latLng;
    Double longitude,latitude;//所在位置的经纬度

    @AfterViews
    void onCreate(){
        context=this;
        initActionbar();
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(4);
        recyclerView.setRefreshProgressStyle(22);
        RecyclerView.LayoutManager layout=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layout);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page, so the response replaces the list instead
                // of appending to it.
                pageNum=1;
                // A missing or non-positive longitude is treated as no position. Both indicators
                // are ended so that neither spinner keeps running.
                if (longitude!=null&&longitude>0){
                    getData();
                }else{
                    ToastUtil.show(context,"获取当前位置信息失败");
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // Reuses the current pageNum; getData itself stops the spinners when coordinates
                // are missing.
                getData();
            }
        });
        adapter=new NearbyOrganiztionAdapter(this,listModel);
        recyclerView.setAdapter(adapter);
        // posX holds the longitude and posY the latitude, matching the request parameters in
        // getData. Double.valueOf throws on a non-numeric stored value.
        if (MyApplication.app.sp.posX().get()!=null&&!MyApplication.app.sp.posX().get().equals("")){
            longitude=Double.valueOf(MyApplication.app.sp.posX().get());
            latitude=Double.valueOf(MyApplication.app.sp.posY().get());
            getData();
        }else{
            // No stored position, so the list stays empty until the location callback delivers a
            // fix.
            location();
        }
    }

    /**
     * 获取当前会员位置信息
     */
    void location(){
        ToastUtil.show(context,"正在获取当前位置...");
        LocationUtils.location(this, false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogC.d("定位模式",aMapLocation.getLongitude()+":"+aMapLocation.getLatitude());
                // Only a fix with a positive latitude is accepted; any other result shows a toast
                // and leaves the list unloaded.
                if (aMapLocation.getLatitude()>0){
                    longitude=aMapLocation.getLongitude();
                    latitude=aMapLocation.getLatitude();
                    // latLng is set only on this path, not when the stored position is used.
                    latLng=new LatLng(latitude,longitude);
                    getData();
                }else{
                    ToastUtil.show(context,"获取位置信息失败");
                }
                // Location is shut down after the first callback, whether it succeeded or failed,
                // so each call to location yields at most one fetch.
                LocationUtils.onDestroy();
            }
        });
    }


    /**
     * 获取附近组织信息
     */
    void getData(){
        // Guards both coordinates, because onLoadMore can reach here before any position is known.
        if (longitude==null||latitude==null){
            ToastUtil.show(context,"获取当前位置信息失败");
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            return;
        }
        LoadingDialog.getInstance(context).show();
        Map<String,String> params=new HashMap<>();
        params.put("posX",longitude.toString());
        params.put("posY",latitude.toString());
        params.put("pageNo",""+pageNum);
        BaseHttpUtils.HttpGet(app.url.getNearbyOrg(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno()== NetRequestCode.SUCCEED){
                    // On page 1 the results replace the list; on later pages they are appended.
                    // For example, after pages 1 and 2 pageNum is 3, and an empty page 3 only
                    // shows a toast and leaves pageNum at 3. The next load-more then asks for page
                    // 3 again.
                    List<GroupModel> list=DataStringJson.getNearbyOrgModelList(ajaxJson.getData().toString());
                    if (list!=null&&list.size()>0){
                        if (pageNum==1){
                            listModel.clear();
                            listModel.addAll(list);
                        }else{
                            listModel.addAll(list);
                        }
                        pageNum++;
                        adapter.notifyDataSetChanged();
                    }else{
                        // An empty first page clears any earlier results so a stale list is not
                        // left on screen.
                        if (pageNum==1){
                            listModel.clear();
                            adapter.notifyDataSetChanged();
                            ToastUtil.show(context,"没有搜索到附近组织");
                        }else{
                            ToastUtil.show(context,"没有更多附近组织啦");
                        }
                    }
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }else{
                    ToastUtil.show(context,ajaxJson.getErrmsg());
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
                // The dialog is dismissed after every response handled here, whether it succeeded
                // or not.
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }

    void initActionbar(){
        Utils.initActionbar(this,actionbar_back_title);
        actionbar_title.setText("附近党组织");
        // The back and right labels are glyphs drawn with the app's icon font; the right one is
        // the location icon that opens the map.
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        right_icon.setText(R.string.location_icon);
        right_icon.setTypeface(app.iconfont);
        right_icon.setVisibility(View.VISIBLE);
    }

    /**
     * 打开到指定位置的路线规划页面
     * @param longitude
     * @param latitude
     */
    public void loaction_navigation(Double longitude,Double latitude){
        // LatLng takes latitude first. The destination has an empty id and name, so only the
        // coordinates define it.
        final Poi end = new Poi("", new LatLng(latitude, longitude), "");
        // This activity is passed as the navigation callback; all its callback methods below are
        // empty, so navigation events are ignored here.
        AmapNaviPage.getInstance().showRouteActivity(context, new AmapNaviParams(end), NearbyOrganzationActivity.this);
    }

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
    public void onArrivedWayPoint(int i) {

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
    public View getCustomNaviView() {
        // Returning null supplies no custom view to the navigation page.
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Click
    void back_icon(){
        finish();
    }

    @Click
    void right_icon(){
        if (listModel!=null&&listModel.size()>0){
            ArrayList<MapListModel> mapList=new ArrayList<>();
            MapListModel mapModel;
            for (GroupModel model:listModel){
                // Only organizations with a positive posX are put on the map. posY is used as
                // latitude and posX as longitude.
                if (model.getPosX()>0) {
                    mapModel = new MapListModel();
                    mapModel.setId(model.getOrgid());
                    mapModel.setTitle(model.getOrgname());
                    mapModel.setContent(model.getLocation());
                    mapModel.setUrl(model.getOrgInfo());
                    mapModel.setLatLng(new LatLng(Double.valueOf(model.getPosY()), Double.valueOf(model.getPosX())));
                    mapList.add(mapModel);
                }
            }
            // If the list has entries but none has coordinates, nothing opens and no message is
            // shown. The toast below covers only an empty list.
            if (mapList!=null&&mapList.size()>0){
                Intent intent=new Intent(this,MapListActivity_.class);
                intent.putExtra("models",mapList);
                intent.putExtra("actionbar","附近组织");
                startActivity(intent);
            }
        }else{
            ToastUtil.show(context,"没有可展示的地图信息");
        }
    }
}
