/*
 * A row that shows the name of a child course type in child_txt.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.data.model.XuexiTypeListModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_xuexi_child_type)
public class ChildTypeItemView extends LinearLayout {
    @ViewById
    TextView child_txt;
    public ChildTypeItemView(Context context) {
        super(context);
    }
    /**
     * The model must not be null, because its course type name is read without a check.
     */
    public void bind(XuexiTypeListModel model) {
        child_txt.setText(model.getCourseTypeName());
    }
}
