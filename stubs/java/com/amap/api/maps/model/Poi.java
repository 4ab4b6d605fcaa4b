/* Stand-in for AMap's Poi (the served AMap jars carry native code that cannot load on this host): a
 * named place, e.g. a navigation destination. */
package com.amap.api.maps.model;

public class Poi {

    private final LatLng coordinate;

    /** Only the coordinate is kept: the route page needs nothing else. */
    public Poi(String name, LatLng coordinate, String poiId) {
        this.coordinate = coordinate;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
