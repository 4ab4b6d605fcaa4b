/*
 * Displays a caller-supplied list of LocalUserModel entries in PopupWindowItemView rows, with no
 * filtering or database access; count, items and ids all come straight from that list.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrarex.dangjian_qth.data.model.LocalUserModel;
import com.melrarex.dangjian_qth.ui.view.PopupWindowItemView;
import com.melrarex.dangjian_qth.ui.view.PopupWindowItemView_;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
    Context cotext;
    /**
     * Held by reference; changes show after the caller notifies the adapter.
     */
    List<LocalUserModel> list;

    public UserListAdapter(Context cotext, List<LocalUserModel> list) {
        this.cotext = cotext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LocalUserModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they change when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        PopupWindowItemView pView;
        // A recycled row is reused through a cast; otherwise a new row is built from the stored
        // context.
        if (view == null) {
            pView = PopupWindowItemView_.build(cotext);
        } else {
            pView = (PopupWindowItemView) view;
        }


        pView.bind(getItem(i));
        return pView;
    }

}
