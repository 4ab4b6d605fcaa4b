/*
 * Completes a post deletion locally without any request, reporting success with a null result on
 * the main thread.
 */
package com.velrivex.friends.mvp.modle;

import android.os.Handler;
import android.os.Looper;

import com.velrivex.friends.listener.IDataRequestListener;

/**
 * 党建圈的本地数据操作。服务器没有删除动态的接口，删除只在本地列表生效：完成后在主线程回调。
 */
public class CircleModel {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void deleteCircle(final IDataRequestListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Success is posted rather than called directly, so the caller's code after
                // deleteCircle runs first.
                listener.loadSuccess(null);
            }
        });
    }
}
