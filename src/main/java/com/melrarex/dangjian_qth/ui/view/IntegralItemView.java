/*
 * Fills one points summary row from an IntegralTypeModel with its type and its points value
 * followed by a unit label; a null model leaves the previous text in place.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.data.model.IntegralTypeModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_integral)
public class IntegralItemView extends RelativeLayout {

    @ViewById
    TextView text_type;
    @ViewById
    TextView text_integral;

    public IntegralItemView(Context context) {
        super(context);
    }

    public void bind(IntegralTypeModel model){
        if(model!=null){
            text_type.setText(model.getType());
            // The number and the unit label are joined directly, with no separator.
            text_integral.setText(model.getzIntegral()+"积分");
        }
    }
}
