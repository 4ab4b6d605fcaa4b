/*
 * List row for a popup window that shows one local user's username; a null model leaves the
 * previous text in place.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.data.model.LocalUserModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_popupwindow)
public class PopupWindowItemView extends LinearLayout{
    /**
     * Bound by id after the item layout is inflated; bind relies on it being set.
     */
    @ViewById
    TextView username;
    public PopupWindowItemView(Context context) {
        super(context);
    }

    public void bind(LocalUserModel msg){
        if(msg!=null){
            username.setText(msg.getUsername());
        }
    }
}
