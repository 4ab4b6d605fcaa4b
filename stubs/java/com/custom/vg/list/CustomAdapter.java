/* Stand-in for CustomListView's CustomAdapter (not served by any registry): a base class for
 * adapters meant for CustomListView (the app's missing MainSexangleAdapter may extend it);
 * CustomListView accepts any android.widget.Adapter. */
package com.custom.vg.list;

import android.widget.BaseAdapter;

public abstract class CustomAdapter extends BaseAdapter {
}
