/* Stand-in for AMap navigation's route page (the served navi jar carries native code that cannot load
 * on this host; route planning is a map service). It shows nothing and reports to the callback on the
 * main thread: the start is the newest last known GPS/network location from Android's LocationManager;
 * with a start and a destination it reports onLocationChange(start), then onCalculateRouteSuccess with
 * a new route id and onGetNavigationText with the straight-line distance; without a destination
 * onInitNaviFailure(); without a start onCalculateRouteFailure(ERROR_NO_START). */
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;

public class AmapNaviPage {

    /** Failure code reported when there is no fix to start the route from. */
    public static final int ERROR_NO_START = 2;

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();
    private int routeCount;

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, final INaviInfoCallback callback) {
        final LatLng end = params == null || params.getEnd() == null ? null : params.getEnd().getCoordinate();
        final Location start = lastKnown(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (end == null) {
                    callback.onInitNaviFailure();
                } else if (start == null) {
                    callback.onCalculateRouteFailure(ERROR_NO_START);
                } else {
                    callback.onLocationChange(new AMapNaviLocation(start.getLatitude(), start.getLongitude()));
                    callback.onCalculateRouteSuccess(new int[]{++routeCount});
                    float metres = AMapUtils.calculateLineDistance(
                            new LatLng(start.getLatitude(), start.getLongitude()), end);
                    callback.onGetNavigationText("全程" + Math.round(metres) + "米");
                }
            }
        });
    }

    private static Location lastKnown(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider absent or not permitted
            }
        }
        return newest;
    }
}
