/* Stand-in for AMap location's AMapLocationListener (the served AMap jars carry native code that cannot
 * load on this host): receives fixes from AMapLocationClient on the main thread. */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
