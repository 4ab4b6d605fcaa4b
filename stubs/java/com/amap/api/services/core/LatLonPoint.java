/* Stand-in for AMap search's LatLonPoint (the served AMap jars carry native code that cannot load on
 * this host): a latitude/longitude pair used by the search services. The app only declares a field of
 * this type and never makes one, so it has no members. */
package com.amap.api.services.core;

public class LatLonPoint {
}
