/* Stand-in for AMap's MyLocationStyle (the served AMap jars carry native code that cannot load on this
 * host): how the map shows the user's own position. Type 0 only shows it; any other type also moves
 * the camera to the first fix. */
package com.amap.api.maps.model;

public class MyLocationStyle {

    private long interval = 1000;
    private int myLocationType = 4;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    /** The map draws nothing here, so whether to show the position is not kept. */
    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
