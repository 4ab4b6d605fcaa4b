/* Stand-in for andbase's AbTaskItem (not served by any registry): one task for AbTaskQueue,
 * carried by its listener. */
package com.ab.task;

public class AbTaskItem {
    public AbTaskListener listener;

    public AbTaskItem() {
    }
}
