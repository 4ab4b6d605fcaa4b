/*
 * List row that shows one plan's title; bind writes it into the title text view and leaves the row
 * unchanged when given null.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.data.model.PlanListModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_plan_select_view)
public class PlanSelectItemView extends LinearLayout {

    public PlanSelectItemView(Context context) {
        super(context);
    }

    /**
     * Bound by id after the item layout is inflated, so bind must come later.
     */
    @ViewById
    TextView txt_title;
    public void bind(PlanListModel model){
        if(model!=null){
            txt_title.setText(model.getTitle());
        }
    }


}
