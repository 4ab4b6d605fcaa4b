/*
 * Starts an activity with the received broadcast intent unchanged, so that intent must name an
 * activity.
 */
package com.melrarex.dangjian_qth.data.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
