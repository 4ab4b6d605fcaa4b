/*
 * A course list row built on CardView that uses the item_courselist layout. It has no bind logic.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.support.v7.widget.CardView;

import com.melrarex.dangjian_qth.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_courselist)
public class CourseListItemView extends CardView {
    public CourseListItemView(Context context) {
        super(context);
    }
}
