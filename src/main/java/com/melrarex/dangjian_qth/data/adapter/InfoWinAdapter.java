/*
 * Builds the custom info window for a marker on an AMap map. The marker's object picks a
 * MapListModel, and the window has two buttons: a details button that opens the point's page in a
 * web view, and a navigation button that starts navigation to the point's coordinates.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.MapListModel;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.List;

/**
 * 地图标记的信息窗:详情和导航按钮。Each marker's object must be an Integer index into models.
 */
public class InfoWinAdapter implements AMap.InfoWindowAdapter {
    Context context;
    /**
     * Held by reference; marker objects index into it, so its order must match the indices stored
     * on the markers.
     */
    List<MapListModel> models;

    public InfoWinAdapter(Context context, List<MapListModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return initView(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Only getInfoWindow supplies a view; this class never customises the contents.
        return null;
    }

    /**
     * Returns null when there are no models. The details button shows only when the point has a
     * page.
     */
    private View initView(Marker marker) {
        View view = null;
        if (models != null && models.size() > 0) {
            // The marker object is unboxed as an index, so a marker holding 2 shows models.get(2);
            // a value at or beyond the list size throws.
            final MapListModel model = models.get((Integer) marker.getObject());
            view = LayoutInflater.from(context).inflate(R.layout.window_mapinfo, null);
            Button details_btn = (Button) view.findViewById(R.id.detaile_btn);
            Button daohang_btn = (Button) view.findViewById(R.id.daohang_btn_jiache);
            if (model.getUrl() != null && !model.getUrl().equals("")) {
                details_btn.setVisibility(View.VISIBLE);
            } else {
                details_btn.setVisibility(View.GONE);
            }
            details_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewCameraActivity_.class);
                    // The page address is the base URL with the model's path appended directly,
                    // with no separator added between them.
                    intent.putExtra("url", MyApplication.app.url.getBaseUrl() + model.getUrl());
                    intent.putExtra("systemid", model.getTitle());
                    context.startActivity(intent);
                }
            });
            daohang_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coordinates are read at tap time from the model captured when the window
                    // was built.
                    Utils.startMapNavi(context, model.getLatLng().latitude, model.getLatLng().longitude);
                }
            });
        }
        return view;
    }
}
