/* Stand-in for andbase's AbTaskListener (not served by any registry): get() runs on the
 * AbTaskQueue's background thread, then update() runs on the main thread. */
package com.ab.task;

public class AbTaskListener {
    public void get() {
    }

    public void update() {
    }
}
