/*
 * Handles JPush broadcasts. A custom message's extras JSON is parsed into a PushModel, which is
 * then either counted as a party-circle update or shown as a system notification. A type-6 message
 * raises a per-circle count in the local database and a global count in shared preferences, then
 * passes the per-circle count to every registered PushCircleLinear listener. Any other custom
 * message goes to setNotificationBuilder, which reads the same model field and calls
 * getPendingIntent for the tap action. A notification-received broadcast is only logged.
 */
package com.melrarex.dangjian_qth.data.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.LocalCircleDynamicModel;
import com.melrarex.dangjian_qth.data.model.PushModel;
import com.melrarex.dangjian_qth.ui.activity.InfoNotifyActivity_;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.ui.customview.PushCircleLinear;
import com.melrarex.dangjian_qth.utils.LogC;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EReceiver;

@EReceiver
public class InformReceiver extends BroadcastReceiver {
    /**
     * Gives access to dbUtils and sp. InformReceiver_ assigns it at the start of each onReceive,
     * before any handler uses it.
     */
    @App
    MyApplication app;
    public static final String TAG = "InformReceiver";
    /**
     * Fetched on the first broadcast and reused afterwards by setNotificationBuilder.
     */
    private NotificationManager nm;
    /**
     * Holds the latest parsed custom message. onReceive sets it before setNotificationBuilder and
     * getPendingIntent read it.
     */
    PushModel model;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The broadcast must carry extras, because bundle is dereferenced at once for logging.
        Bundle bundle = intent.getExtras();
        LogC.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle.toString());
        bundle.getBoolean(JPushInterface.ACTION_CONNECTION_CHANGE, false);

        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogC.d(TAG, "自定义消息来了");
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            model = DataStringJson.getPushModel(extras);
            LogC.d(TAG, extras);
            // Message type "6" is a party-circle update: bump the local counters instead of notifying
            if (model != null && model.getMsgType() != null && model.getMsgType().equals("6")) {
                // The message content also serves as the party circle id when looking up this
                // user's stored counter.
                LocalCircleDynamicModel lModel = app.dbUtils.getLocalCircleDynamic(model.getUserid(), model.getContent());
                // Starts at 1 when the circle has no stored row. Otherwise it is the stored
                // djcount plus one, so a stored 4 becomes 5 and is saved back.
                int count = 1;
                if (lModel != null) {
                    count = lModel.getDjcount() + 1;
                    lModel.setDjcount(count);
                    app.dbUtils.saveOrUpdateLocalCircle(lModel);
                } else {
                    LocalCircleDynamicModel lModel1 = new LocalCircleDynamicModel();
                    lModel1.setDjcount(count);
                    lModel1.setUserid(model.getUserid());
                    lModel1.setPartycircleid(model.getContent());
                    app.dbUtils.saveOrUpdateLocalCircle(lModel1);
                }
                // Global count across all circles, raised by one per type-6 message whatever the
                // per-circle value is.
                int c = app.sp.circleCount().get().intValue() + 1;
                app.sp.circleCount().put(c);
                // Listeners get the per-circle count, not the global one, and null entries in the
                // map are skipped.
                for (PushCircleLinear.OnCircleLinear onCircleLinear : PushCircleLinear.linear.values()) {
                    if (onCircleLinear != null) {
                        onCircleLinear.circleCount(count);
                    }
                }
            } else {
                setNotificationBuilder(context);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogC.d(TAG, "通知消息来了");
        }
    }

    /**
     * Builds and posts one notification from model and does nothing when model is null. Title and
     * text come from the model. The content info is a fixed label for types 1 to 4 and stays empty
     * for any other type.
     */
    protected void setNotificationBuilder(Context context) {
        if (model != null) {
            String type = "";
            if ("1".equals(model.getMsgType())) {
                type = "待办事项";
            }
            if ("2".equals(model.getMsgType())) {
                type = "系统消息";
            }
            if ("3".equals(model.getMsgType())) {
                type = "个人消息";
            }
            if ("4".equals(model.getMsgType())) {
                type = "定时通知";
            }
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.mipmap.notification_icon);
            builder.setContentIntent(getPendingIntent(context));
            builder.setTicker("通知消息");
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setContentTitle(model.getTitle());
            builder.setContentText(model.getContent());
            builder.setContentInfo(type);
            // The warning-tone preference, true by default, selects the bundled sound. Otherwise
            // the device vibrates, alternating 1000 ms waits and buzzes.
            if (app.sp.isWarningTone().get()) {
                builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.balabala));
            } else {
                builder.setVibrate(new long[]{1000, 1000, 1000, 1000});
            }
            builder.setLights(Color.RED, 0, 1);
            Notification notification = builder.build();
            // The id is fixed, so each new notification replaces the one still shown.
            nm.notify(android.R.attr.id, notification);
        }

    }

    /**
     * Chooses the tap target. With no URL it opens the info notify screen. With a URL it opens the
     * web view screen and passes the url plus the title as "systemid". It needs a non-null model,
     * which setNotificationBuilder checks first.
     */
    protected PendingIntent getPendingIntent(Context context) {
        Intent intent;
        if (model.getUrl() == null || model.getUrl().equals("")) {
            intent = new Intent(context, InfoNotifyActivity_.class);
        } else {
            intent = new Intent(context, WebViewCameraActivity_.class);
            intent.putExtra("url", model.getUrl());
            intent.putExtra("systemid", model.getTitle());
        }

        // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of an existing matching
        // PendingIntent, so the newest message's url is the one used.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

}
