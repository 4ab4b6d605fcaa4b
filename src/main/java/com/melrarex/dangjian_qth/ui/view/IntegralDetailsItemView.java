/*
 * Fills one points-detail row from an IntegralTypeModel with its type, formatted creation date and
 * points value followed by a unit label; a null model leaves the row's current text unchanged.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.data.model.IntegralTypeModel;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_integral_details)
public class IntegralDetailsItemView extends RelativeLayout {

    @ViewById
    TextView text_type;
    @ViewById
    TextView text_date;
    @ViewById
    TextView text_jifen;

    public IntegralDetailsItemView(Context context) {
        super(context);
    }

    public void bind(IntegralTypeModel model){
        if(model!=null){
            text_type.setText(model.getType());
            // Shows the creation date as "yyyy-MM-dd HH:mm:ss".
            text_date.setText(Utils.DateToString(model.getCreateDate(),"yyyy-MM-dd HH:mm:ss"));
            // The unit label is appended right after getzIntegral() with no space between them.
            text_jifen.setText(model.getzIntegral()+"积分");
        }
    }
}
