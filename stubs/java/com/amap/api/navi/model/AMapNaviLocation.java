/* Stand-in for AMap navigation's AMapNaviLocation (the served navi jar carries native code that cannot
 * load on this host): the user's position as the navigation page reports it. */
package com.amap.api.navi.model;

public class AMapNaviLocation {

    private final double latitude;
    private final double longitude;

    public AMapNaviLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
