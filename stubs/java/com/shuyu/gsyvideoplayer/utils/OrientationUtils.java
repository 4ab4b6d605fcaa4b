/* Stand-in for GSYVideoPlayer's (old API) OrientationUtils (not served by any registry): while
 * the player is in fullscreen and may rotate (setRotateViewAuto), it turns the activity to
 * landscape or reverse landscape as the device is turned; getScreenType() is the orientation it
 * last set (portrait at first and again once the player is out of fullscreen). */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

public class OrientationUtils {
    private final OrientationEventListener mListener;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(final Activity activity, final GSYVideoPlayer player) {
        mListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (!player.isIfCurrentIsFullscreen()) {
                    mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    return;
                }
                if (!player.isRotateViewAuto()) {
                    return;
                }
                int type;
                if (rotation >= 240 && rotation <= 300) {
                    type = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (rotation >= 60 && rotation <= 120) {
                    type = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else {
                    return;
                }
                if (type != mScreenType) {
                    mScreenType = type;
                    activity.setRequestedOrientation(type);
                }
            }
        };
        mListener.enable();
    }

    public int getScreenType() {
        return mScreenType;
    }

    public void releaseListener() {
        mListener.disable();
    }
}
