/*
 * Sets app from MyApplication_'s shared instance before handing each broadcast to InformReceiver,
 * whose handlers depend on app.
 */
package com.melrarex.dangjian_qth.data.receiver;

import android.content.Context;
import android.content.Intent;

import com.melrarex.dangjian_qth.application.MyApplication_;

public final class InformReceiver_ extends InformReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        init_(context);
        super.onReceive(context, intent);
    }

    private void init_(Context context) {
        app = MyApplication_.getInstance();
    }
}
