/*
 * Places a list of models on an AMap as title-labelled markers, removes them again, and frames the
 * camera around them. addToMap creates a marker for each model that has a position and stores its
 * list index as the marker's object, so a tapped marker leads back to its model. The markers are
 * kept in markers for removeFromMap and zoomToSpan, so addToMap has to run before zoomToSpan can
 * frame anything.
 */
package com.melrarex.dangjian_qth.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melrarex.dangjian_qth.data.model.MapListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的一组标注：每个标注是一个显示标题的小View，标注的 object 是它在列表中的下标（Integer）
 */
public class ViewPoiOverlay {

    private final AMap aMap;
    private final List<MapListModel> models;
    private final Context context;
    private final List<Marker> markers = new ArrayList<>();

    public ViewPoiOverlay(AMap aMap, List<MapListModel> models, Context context) {
        this.aMap = aMap;
        this.models = models;
        this.context = context;
    }

    public void addToMap() {
        for (int i = 0; i < models.size(); i++) {
            MapListModel model = models.get(i);
            // Models without a position are skipped but i still counts, so the stored index stays
            // the model's position in the list: if model 1 is skipped, model 2 still gets object
            // 2.
            if (model.getLatLng() == null) {
                continue;
            }
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(model.getLatLng())
                    .title(model.getTitle())
                    .icon(BitmapDescriptorFactory.fromView(markerView(model.getTitle())))
                    .anchor(0.5f, 1f));
            marker.setObject(i);
            markers.add(marker);
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Cleared so that a later addToMap starts from an empty list and zoomToSpan sees only
        // current markers.
        markers.clear();
    }

    /** 移动镜头使所有标注都在可见范围内 */
    public void zoomToSpan() {
        if (markers.isEmpty()) {
            return;
        }
        if (markers.size() == 1) {
            // A single point has no span to fit, so it is centred at zoom level 16.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markers.get(0).getPosition(), 16));
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        // The 50 is padding in pixels kept between the bounds and the map edge.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    private TextView markerView(String title) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.RED);
        view.setGravity(Gravity.CENTER);
        // 5dp in pixels, for example 10 at density 2.
        int padding = (int) (5 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
