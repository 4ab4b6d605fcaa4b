/* Stand-in for AMap location's AMapLocationClient (the served AMap jars carry native code that cannot
 * load on this host). A fix comes from Android's LocationManager (GPS and/or network provider, as the
 * option's mode says): the newest last known location at once, then the providers' updates (at most
 * one fix in once-mode). Fixes reach the listener as AMapLocation on the main thread. Under Robolectric,
 * ShadowLocationManager sets the last known location or simulates updates. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes each fix on with its coordinates exactly as Android's LocationManager reports them
 * (WGS-84), with no conversion to GCJ-02, the system in which AMap's own client reports fixes
 * inside mainland China, so its fixes there differ from AMap's by up to several hundred metres.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private boolean delivered;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        delivered = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        boolean permitted = false;
        for (String provider : providers()) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                permitted = true;
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider absent or not permitted
            }
        }
        if (newest != null) {
            final AMapLocation fix = new AMapLocation(newest);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(fix);
                }
            });
            if (option.isOnceLocation()) {
                return;
            }
        }
        for (String provider : providers()) {
            try {
                manager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
                permitted = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // provider absent or not permitted
            }
        }
        if (!permitted) {
            final AMapLocation error = new AMapLocation(LocationManager.GPS_PROVIDER);
            error.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(error);
                }
            });
        }
    }

    public void stopLocation() {
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private List<String> providers() {
        List<String> list = new ArrayList<String>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            list.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            list.add(LocationManager.NETWORK_PROVIDER);
        }
        return list;
    }

    private void deliver(AMapLocation location) {
        if (!started || (option.isOnceLocation() && delivered)) {
            return;
        }
        delivered = true;
        if (option.isOnceLocation()) {
            stopLocation();
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
