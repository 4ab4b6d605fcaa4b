/* Stand-in for AMap's CameraUpdate (the served AMap jars carry native code that cannot load on this
 * host): a change of the camera, made by CameraUpdateFactory and applied by AMap.moveCamera. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /** The camera after this update, for a map view of the given size in pixels. */
    abstract CameraPosition apply(CameraPosition current, int widthPx, int heightPx);
}
