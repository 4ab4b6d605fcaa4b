/*
 * Runs AMap location requests through one static client: location tears down any previous client,
 * then creates, configures and starts a new one, and onDestroy stops and releases it. Results go
 * to the listener passed in; a continuous request keeps running until onDestroy or the next
 * location call.
 */
package com.melrarex.dangjian_qth.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位：一次只有一个定位客户端，onDestroy 停止并释放它
 */
public class LocationUtils {

    private static AMapLocationClient client;

    /**
     * @param isContinuous true 连续定位，false 只定位一次
     */
    public static void location(Context context, boolean isContinuous, AMapLocationListener listener) {
        onDestroy();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode when not continuous; the address option asks for address fields along with
        // the coordinates.
        option.setOnceLocation(!isContinuous);
        option.setNeedAddress(true);
        client = new AMapLocationClient(context);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        client.startLocation();
    }

    public static void onDestroy() {
        // Does nothing when no client exists, so it can be called again after the client is
        // released.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
