/*
 * Shows a list of map points on an AMap MapView, with the list and the title passed in as intent
 * extras. When it has points, a ViewPoiOverlay adds a marker for each one and zooms the map so all
 * of them fit. A custom info window per marker offers a details button, shown only when the point
 * has a URL, that opens a web page, and a navigation button that starts map navigation to the
 * point. The activity lifecycle and saved state are forwarded to the MapView.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.MapListModel;
import com.melrarex.dangjian_qth.ui.customview.ViewPoiOverlay;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_map_layout)
public class MapListActivity extends BaseActivity implements AMap.OnMarkerClickListener {
    Context context;

    @ViewById
    MapView mMapView;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title,back_icon;
    AMap aMap;
    List<MapListModel> models;
    String actionbar;
    Bundle savedInstanceState;
    private ViewPoiOverlay poiOverlay;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Stored before super.onCreate, because the generated subclass inflates the layout and
        // runs the @AfterViews method from within that call.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void onCreate() {
        context = this;
        mMapView.onCreate(savedInstanceState);
        // Expects a parcelable list under "models"; if it is missing, models is null and
        // initMapView adds no overlay.
        models = getIntent().getParcelableArrayListExtra("models");
        actionbar = getIntent().getStringExtra("actionbar");

        initActionbar();
        initMapView();
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText(actionbar);

        back_icon.setTypeface(MyApplication.app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
    }

    @Click
    void back_icon() {
        finish();
    }

    /**
     * Guarded by aMap == null, so the map is configured and the overlay is added only once per
     * activity instance.
     */
    void initMapView() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setInfoWindowAdapter(new InfoWindAdapter());
            aMap.clear();
            if (models != null && models.size() > 0) {
                poiOverlay = new ViewPoiOverlay(aMap, models, this);
                // Removing before adding leaves only this overlay's markers on the map; zoomToSpan
                // then fits the view around them.
                poiOverlay.removeFromMap();
                poiOverlay.addToMap();
                poiOverlay.zoomToSpan();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Both save-state overloads forward to the MapView, so its state is saved whichever one the
     * framework calls.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * getInfoWindow supplies the whole window and getInfoContents returns null; when models is
     * empty, initView also returns null.
     */
    class InfoWindAdapter implements AMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {
            return initView(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        private View initView(Marker marker) {
            //加载信息框布局
            View view = null;
            if (models != null && models.size() > 0) {
                // Relies on each marker carrying its Integer index into models as its object, so
                // the window matches the right point.
                final MapListModel model = models.get((Integer) marker.getObject());
                view = LayoutInflater.from(context).inflate(R.layout.window_mapinfo, null);
                Button details_btn = (Button) view.findViewById(R.id.detaile_btn);
                Button daohang_btn = (Button) view.findViewById(R.id.daohang_btn_jiache);

                if (model != null) {
                    // The details button is shown only for a non-null, non-empty URL; with a null
                    // model its visibility is left as inflated.
                    if (model.getUrl() != null && !model.getUrl().equals(""))
                        details_btn.setVisibility(View.VISIBLE);
                    else
                        details_btn.setVisibility(View.GONE);
                }
                details_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebViewCameraActivity_.class);
                        // The stored URL is relative: it is appended to the app base URL, and the
                        // title is passed as "systemid".
                        intent.putExtra("url", MyApplication.app.url.getBaseUrl() + model.getUrl());
                        intent.putExtra("systemid", model.getTitle());
                        context.startActivity(intent);
                    }
                });
                daohang_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (model != null) {
                            // Navigation targets the point's own latitude and longitude.
                            Utils.startMapNavi(context, model.getLatLng().latitude, model.getLatLng().longitude);
                        }
                    }
                });
            }

            return view;
        }
    }
}
