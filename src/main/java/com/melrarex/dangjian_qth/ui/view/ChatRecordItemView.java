/*
 * A chat record row that uses the item_chat_record layout. Its bind method currently does nothing.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.melrarex.dangjian_qth.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_chat_record)
public class ChatRecordItemView extends LinearLayout {

    public ChatRecordItemView(Context context) {
        super(context);
    }

    public void bind(){

    }
}
