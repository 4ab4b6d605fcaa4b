/*
 * Keeps one lazily created DatabaseHelper bound to the application context, so the helper does not
 * hold on to a caller's activity context.
 */
package com.melrarex.dangjian_qth.data.ormlite;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DatabaseHelper_ extends DatabaseHelper {
    private static DatabaseHelper_ instance_;
    private Context context_;

    private DatabaseHelper_(Context context) {
        super(context);
        context_ = context;
    }

    public static DatabaseHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the helper is built and restored afterwards, so
            // construction never registers with the caller's active notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DatabaseHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {}
}
