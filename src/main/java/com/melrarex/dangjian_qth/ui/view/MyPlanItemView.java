/*
 * Shows one study plan row from a PlanListModel. It fills the title, the required and completed
 * hours for the two hour categories, and the plan's date range. A null model leaves every field as
 * it was.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.PlanListModel;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_myplan)
public class MyPlanItemView extends RelativeLayout {

    @ViewById
    TextView text_plantitle;
    @ViewById
    TextView text_bx_all;
    @ViewById
    TextView text_bx_wancheng;
    @ViewById
    TextView text_xx_all;
    @ViewById
    TextView text_xx_wancheng;
    @ViewById
    TextView text_date;
    @App
    MyApplication app;

    public MyPlanItemView(Context context) {
        super(context);
    }

    public void bind(PlanListModel model){
        if(model!=null){
            text_plantitle.setText(model.getTitle());
            // text_bx_all and text_bx_wancheng show getRequireComPeriod() and
            // getCompulsoryPeriod(), each formatted by Utils.DoubleToString and wrapped in fixed
            // prefix and unit strings.
            text_bx_all.setText("全部"+ Utils.DoubleToString(model.getRequireComPeriod())+"学时");
            text_bx_wancheng.setText("完成"+Utils.DoubleToString(model.getCompulsoryPeriod())+"学时");

            // Same pattern for the text_xx pair, using getRequireElePeriod() and
            // getElectivePeriod().
            text_xx_all.setText("全部"+Utils.DoubleToString(model.getRequireElePeriod())+"学时");
            text_xx_wancheng.setText("完成"+Utils.DoubleToString(model.getElectivePeriod())+"学时");

            // Start and end dates are each formatted as "yyyy/MM/dd" and joined by a fixed
            // separator into one line.
            text_date.setText(Utils.DateToString(model.getStartDate(),"yyyy/MM/dd")+"至"+Utils.DateToString(model.getEndDate(),"yyyy/MM/dd"));

        }
    }
}
