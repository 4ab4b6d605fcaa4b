/*
 * Fills LocalUserAdapter's injected fields by hand. Both factories and rebind set the application
 * singleton and context, then call init, which reloads the history users from the database.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;

import com.melrarex.dangjian_qth.application.MyApplication_;

public final class LocalUserAdapter_ extends LocalUserAdapter {
    private Context context_;

    private LocalUserAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static LocalUserAdapter_ getInstance_(Context context) {
        return new LocalUserAdapter_(context);
    }

    /**
     * rootFragment is ignored, so this factory behaves like the single-argument one.
     */
    public static LocalUserAdapter_ getInstance_(Context context, Object rootFragment) {
        return new LocalUserAdapter_(context);
    }

    private void init_() {
        app = MyApplication_.getInstance();
        context = context_;
        init();
    }

    /**
     * Swaps in a new context and reruns the whole setup, including another database reload.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
