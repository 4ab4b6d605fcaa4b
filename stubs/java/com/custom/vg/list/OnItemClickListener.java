/* Stand-in for CustomListView's OnItemClickListener (not served by any registry): a tap on the
 * item at position; parent is the CustomListView. */
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
