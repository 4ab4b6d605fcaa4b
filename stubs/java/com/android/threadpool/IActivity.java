/* Stand-in for the IActivity interface of the com.android.threadpool task pool (a local module that no
 * registry serves): a screen that the pool's results are handed back to. */
package com.android.threadpool;

public interface IActivity {

    void init();

    void refresh(int taskId, Object... params);

    void closeLoadingView();
}
