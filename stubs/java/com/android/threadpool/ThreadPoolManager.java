/* Stand-in for the pool of the com.android.threadpool task pool (a local module that no registry
 * serves; the app reaches it as MobileApplication.poolManager.addTask(Task)): each added task is handed
 * to the TaskOperate on one of a fixed number of worker threads. */
package com.android.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    private final ExecutorService executor;
    private final TaskOperate operate;
    private final AtomicInteger added = new AtomicInteger();

    public ThreadPoolManager(int poolSize, TaskOperate operate) {
        this.executor = Executors.newFixedThreadPool(Math.max(1, poolSize), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "threadpool-" + added.get());
                t.setDaemon(true);
                return t;
            }
        });
        this.operate = operate;
    }

    public void addTask(final Task task) {
        task.setPosition(added.getAndIncrement());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                operate.operate(task);
            }
        });
    }
}
