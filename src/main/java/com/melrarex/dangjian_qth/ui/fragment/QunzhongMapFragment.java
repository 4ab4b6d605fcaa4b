/*
 * Shows organizations near the user on an AMap map view. After the views are bound, it starts the
 * map with the saved state kept from onCreate(Bundle) and sets up the location dot. It also offers
 * a distance spinner and a search dialog; each changes one request parameter and calls getData.
 * getData sends the stored position, page, distance and optional search name, turns each returned
 * organization into a marker model and redraws the overlay. Loading waits until the page is both
 * laid out and visible, tracked by isViewPrepared and the visible hint, and the MapView's
 * lifecycle calls are forwarded from the fragment's own.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.animation.FlipEnter.FlipVerticalSwingEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.InfoWinAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.GroupModel;
import com.melrarex.dangjian_qth.data.model.MapListModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.CustomBaseDialog;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.ui.customview.ViewPoiOverlay;
import com.melrarex.dangjian_qth.ui.spinners.NiceSpinner;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_qunzhong_map)
public class QunzhongMapFragment extends HearderViewPagerFragment {

    @ViewById
    MapView mMapView;

    @ViewById
    NiceSpinner nice_spinner;

    @ViewById
    TextView search_icon;

    @App
    MyApplication app;

    /**
     * Sent as pageNo; it also chooses between the two empty-result messages in getData.
     */
    int pageNum = 1;

    List<GroupModel> listModel = new ArrayList<>();

    /**
     * Kept from onCreate(Bundle) because MapView.onCreate in the annotated onCreate() needs it
     * only after the views exist.
     */
    Bundle savedInstanceState;

    /**
     * Distance request parameter, "10" until a spinner item is picked.
     */
    String gongli = "10";
    /**
     * Optional name filter; when null or empty, it is left out of the request.
     */
    String searchName;

    /**
     * Set at the end of the annotated onCreate(), since setUserVisibleHint can arrive before the
     * views exist and must not load then.
     */
    private boolean isViewPrepared = false;

    Double longitude;

    Double latitude;

    AMap aMap;

    MyLocationStyle myLocationStyle;

    /**
     * Marker models from the latest non-empty result; both the info window adapter and the overlay
     * read them.
     */
    List<MapListModel> models;

    private LatLonPoint mStartPoint;

    private ViewPoiOverlay poiOverlay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void onCreate(){
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // MapView.onCreate has to run before getMap is used in initMapView.
        mMapView.onCreate(savedInstanceState);
        initMapView();

        search_icon.setTypeface(app.iconfont);

        nice_spinner.attachDataSource(dataset);
        nice_spinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked label is converted into the distance string, which replaces gongli,
                // and the data reloads at once.
                gongli = Utils.StringToNunber(dataset.get(position));
                getData();
            }
        });

        // Loads here only if the page is already visible when the views are ready; otherwise
        // setUserVisibleHint loads it later. Double.valueOf throws NumberFormatException if a
        // stored position is not numeric.
        if (!isViewPrepared && getUserVisibleHint()) {
            longitude = Double.valueOf(MyApplication.app.sp.posX().get());
            latitude = Double.valueOf(MyApplication.app.sp.posY().get());
            getData();
        }
        isViewPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isViewPrepared) {
            LogC.d("mainActivity", "learn");
            // Reloads only when listModel is null or empty.
            if(listModel == null || listModel.size() == 0) {
                longitude = Double.valueOf(MyApplication.app.sp.posX().get());
                latitude = Double.valueOf(MyApplication.app.sp.posY().get());
                getData();
            }
        }

        super.setUserVisibleHint(isVisibleToUser);

    }

    void initMapView(){
        // Configures the map only when there is none yet or the MapView returns a different one,
        // so repeated calls don't reset the camera.
        if (aMap == null || aMap != mMapView.getMap()) {
            aMap = mMapView.getMap();
            myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            // Location refresh interval in milliseconds.
            myLocationStyle.interval(2000);
            myLocationStyle.myLocationType(1);
            myLocationStyle.showMyLocation(true);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // Starting zoom; zoomToSpan in setMapList replaces it once markers exist.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        }
    }


    void setMapList(){
        // The adapter gets the same models list the overlay draws, so info windows match the
        // markers.
        aMap.setInfoWindowAdapter(new InfoWinAdapter(getContext(), models));
        // clear removes the previous overlay's markers before the new ones are added.
        aMap.clear();
        if(models != null && models.size() > 0) {
            poiOverlay = new ViewPoiOverlay(aMap, models, getContext());
            poiOverlay.removeFromMap();
            poiOverlay.addToMap();
            // Moves the camera so every marker is in view.
            poiOverlay.zoomToSpan();
        }
    }

    @Click
    void radio_zuzhi(){
        longitude = Double.valueOf(MyApplication.app.sp.posX().get());
        latitude = Double.valueOf(MyApplication.app.sp.posY().get());
        // A stored longitude of 0 or less is treated as no position yet.
        if(longitude > 0) {
            // Clears the search filter so the request shows all nearby organizations.
            searchName = null;
            getData();
        }else{
            ToastUtil.show(getContext(), "定位信息获取中，请稍后再试");
        }
    }

    void getData(){
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<>();
        params.put("posX", longitude.toString());
        params.put("posY", latitude.toString());
        params.put("pageNo", pageNum + "");
        params.put("distance", gongli);
        if(searchName != null && !searchName.equals("")){
            params.put("searchName", searchName);
        }
        BaseHttpUtils.HttpGet(app.url.getNearbyOrg(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson obj) {
                super.onAjaxJson(obj);
                if (obj.getErrno() == NetRequestCode.SUCCEED) {
                    List<GroupModel> list = DataStringJson.getNearbyOrgModelList(obj.getData().toString());
                    if(list != null && list.size() > 0){
                        models = new ArrayList<>();
                        for(GroupModel model : list){
                            MapListModel mapModel = new MapListModel();
                            mapModel.setId(model.getOrgid());
                            mapModel.setTitle(model.getOrgname());
                            mapModel.setContent(model.getLocation());
                            mapModel.setUrl(model.getOrgInfo());
                            // LatLng takes latitude first, so posY is used as latitude and posX as
                            // longitude, matching how longitude and latitude are read from posX
                            // and posY.
                            mapModel.setLatLng(new LatLng(Double.valueOf(model.getPosY()), Double.valueOf(model.getPosX())));
                            models.add(mapModel);
                        }
                        setMapList();
                    }else{
                        if (pageNum == 1) {
                            ToastUtil.show(getContext(), "没有搜索到附近组织");
                        } else {
                            ToastUtil.show(getContext(), "没有更多附近组织啦");
                        }
                        // An empty result clears the markers but leaves models as it was.
                        aMap.clear();
                    }
                }else{
                    ToastUtil.show(getContext(), obj.getErrmsg());
                }
                LoadingDialog.getInstance(getContext()).dismiss();
            }
        });
    }

    /**
     * Spinner labels from 2 to 30 km; the chosen one is converted with Utils.StringToNunber before
     * use.
     */
    List<String> dataset = new ArrayList<>(Arrays.asList("附近2公里", "附近5公里",
            "附近10公里", "附近20公里", "附近30公里"));

    @Override
    public void onPause() {
        super.onPause();
        // The map view may be unbound at this point, hence the null check before forwarding.
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    BaseAnimatorSet bas_in = new FlipVerticalSwingEnter();
    BaseAnimatorSet bas_out = new FadeExit();

    @Click
    void search_icon(){
        final CustomBaseDialog dialog = new CustomBaseDialog(getContext());
        dialog.setOnBtnLeft(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.setOnBtnSearch(new CustomBaseDialog.OnBtnSearch() {
            @Override
            public void btnClickBack(String str) {
                // Empty input resets the filter and reloads the unfiltered list; the dialog closes
                // either way.
                if(str != null && !str.equals("")){
                    searchName = str;
                    getData();
                }else{
                    searchName = null;
                    ToastUtil.show(getContext(), "搜索内容为空重置搜索");
                    getData();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public View getScrollableView() {
        return null;
    }

}
