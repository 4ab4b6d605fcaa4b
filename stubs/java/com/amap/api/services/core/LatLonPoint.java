/* Stand-in for AMap search's LatLonPoint (the served AMap jars carry native code that cannot load on
 * this host): a latitude/longitude pair used by the search services. */
package com.amap.api.services.core;

public class LatLonPoint {

    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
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
