/* Stand-in for CustomListView's OnItemLongClickListener (not served by any registry): a long
 * press on the item at position; returns whether it was consumed. */
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemLongClickListener {
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
