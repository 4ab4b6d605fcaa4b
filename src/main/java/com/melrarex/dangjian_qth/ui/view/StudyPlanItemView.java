/*
 * Inflates item_studyplan as a row view with no fields, data binding or click handling of its own.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.melrarex.dangjian_qth.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_studyplan)
public class StudyPlanItemView extends RelativeLayout {

    public StudyPlanItemView(Context context) {
        super(context);
    }


}
