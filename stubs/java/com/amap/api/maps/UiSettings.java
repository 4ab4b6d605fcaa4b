/* Stand-in for AMap's UiSettings (the served AMap jars carry native code that cannot load on this host):
 * the map's control switches. The map draws no controls here, so the switches are not kept. */
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
