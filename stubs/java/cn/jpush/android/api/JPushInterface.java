/* Stand-in for the JPush client (not served by any registry; a host service): accepts the app's
 * registration calls (nothing reads that state back, so none is kept), answers setAlias, and, through
 * deliver(..), hands a pushed message to the app the way the push service does: a broadcast with the
 * JPush action and extras, sent to the app's own package. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    /** One of the app's screens came to the front. */
    public static void onResume(Context context) {
    }

    /** One of the app's screens left the front. */
    public static void onPause(Context context) {
    }

    /** Answers on the main thread with code 0 and the alias bound. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, null);
                }
            });
        }
    }

    /**
     * Test hook: delivers a push as the service would. Sends a broadcast with the given action
     * (e.g. ACTION_MESSAGE_RECEIVED) carrying {@code extraJson} as EXTRA_EXTRA, to the app's package
     * and with its package name as category, so the receivers the app registers for JPush get it.
     */
    public static void deliver(Context context, String action, String extraJson) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EXTRA, extraJson);
        context.sendBroadcast(intent);
    }
}
