/* Stand-in for AMap location's AMapLocationClientOption (the served AMap jars carry native code that
 * cannot load on this host): which providers AMapLocationClient asks (GPS and network, network only, or
 * GPS only), one fix or updates, and their interval. */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /** Kept for callers; the stand-in has no geocoder, so fixes carry no address. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }
}
