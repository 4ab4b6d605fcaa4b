/* Stand-in for the TaskOperate interface of the com.android.threadpool task pool (a local module that
 * no registry serves): the work the pool runs for each task, on a pool thread. */
package com.android.threadpool;

public interface TaskOperate {

    void operate(Task task);
}
