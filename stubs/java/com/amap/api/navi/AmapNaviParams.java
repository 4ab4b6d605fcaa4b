/* Stand-in for AMap navigation's AmapNaviParams (the served navi jar carries native code that cannot
 * load on this host): where the route page should lead. */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

public class AmapNaviParams {

    private final Poi end;

    public AmapNaviParams(Poi end) {
        this.end = end;
    }

    public Poi getEnd() {
        return end;
    }
}
