/*
 * Callback pair for clicks and long clicks on a list item, identified by its position.
 */
package com.velrivex.friends.listener;

public interface RecycleViewItemListener {
    void onItemClick(int position);
    boolean onItemLongClick(int position);
}
