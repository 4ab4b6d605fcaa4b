/* Stand-in for andbase's AbTaskQueue (not served by any registry): a single background thread
 * that runs queued tasks in order, calling each listener's get() on that thread and then its
 * update() on the main thread. */
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbTaskQueue {
    private static AbTaskQueue sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized AbTaskQueue getInstance() {
        if (sInstance == null) {
            sInstance = new AbTaskQueue();
        }
        return sInstance;
    }

    public void execute(final AbTaskItem item) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final AbTaskListener listener = item.listener;
                if (listener == null) {
                    return;
                }
                listener.get();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.update();
                    }
                });
            }
        });
    }
}
