/* Stand-in for AMap's MarkerOptions (the served AMap jars carry native code that cannot load on this
 * host): what AMap.addMarker makes a Marker from. */
package com.amap.api.maps.model;

public final class MarkerOptions {

    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** The map draws nothing here, so the picture is not kept. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /** The map draws nothing here, so the anchor is not kept. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}
