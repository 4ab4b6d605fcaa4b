/* Stand-in for AMap's CameraUpdateFactory (the served AMap jars carry native code that cannot load on
 * this host): camera changes. Zoom levels follow the 256-pixel Web Mercator tiling, within 3..20. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    static final float MIN_ZOOM = 3F;
    static final float MAX_ZOOM = 20F;

    private CameraUpdateFactory() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return CameraPosition.fromLatLngZoom(c.target, clampZoom(zoom));
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return CameraPosition.fromLatLngZoom(target, clampZoom(zoom));
            }
        };
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the view less padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                double south = mercatorY(bounds.southwest.latitude);
                double north = mercatorY(bounds.northeast.latitude);
                double centreLat = Math.toDegrees(2 * Math.atan(Math.exp((south + north) / 2)) - Math.PI / 2);
                double centreLon = (bounds.southwest.longitude + bounds.northeast.longitude) / 2;
                // world width in pixels at zoom z is 256 * 2^z
                double lonFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
                double latFraction = (north - south) / (2 * Math.PI);
                double zoom = MAX_ZOOM;
                if (lonFraction > 0) {
                    zoom = Math.min(zoom, log2(Math.max(1, w - 2 * padding) / (256 * lonFraction)));
                }
                if (latFraction > 0) {
                    zoom = Math.min(zoom, log2(Math.max(1, h - 2 * padding) / (256 * latFraction)));
                }
                return CameraPosition.fromLatLngZoom(new LatLng(centreLat, centreLon), clampZoom((float) zoom));
            }
        };
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
