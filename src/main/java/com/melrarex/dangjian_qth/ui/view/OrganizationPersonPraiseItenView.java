/*
 * Shows one row of a personal ranking: the person's nickname, organisation name, xueshi value and
 * a rank badge in count_icon. bind first resets the badge from the position and only then fills
 * the texts from the model. A null model therefore still gets the right badge but leaves the texts
 * unchanged.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.PersonRankingModel;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_organization_learning_praise)
public class OrganizationPersonPraiseItenView extends RelativeLayout {

    public OrganizationPersonPraiseItenView(Context context) {
        super(context);
    }

    @App
    MyApplication app;
    @ViewById
    TextView orgName_text;
    @ViewById
    TextView txt_name;
    @ViewById
    TextView txt_xueshi;
    @ViewById
    TextView count_icon;

    PersonRankingModel model;

    public void bind(PersonRankingModel model, int position) {
        initView(position);
        if (model == null) {
            return;
        }
        this.model = model;
        txt_name.setText(model.getNickname());
        orgName_text.setText(model.getOrgName());
        // Appending "" turns the value into a String, so the CharSequence setText is chosen rather
        // than an int resource-id overload.
        txt_xueshi.setText(model.getGetXueshi() + "");
    }

    /**
     * Positions 0, 1 and 2 show the learning_1/2/3 icon strings in app.iconfont, coloured red,
     * orange and violet. Every other position resets colour and typeface, because a recycled row
     * may still carry an icon's styling.
     */
    void initView(int position) {
        count_icon.setText("");
        if (position == 0) {
            count_icon.setText(getResources().getString(R.string.learning_1_icon));
            count_icon.setTextColor(getResources().getColor(R.color.red));
            count_icon.setTypeface(app.iconfont);
        } else if (position == 1) {
            count_icon.setText(getResources().getString(R.string.learning_2_icon));
            count_icon.setTextColor(getResources().getColor(R.color.color_item_round_orange));
            count_icon.setTypeface(app.iconfont);
        } else if (position == 2) {
            count_icon.setText(getResources().getString(R.string.learning_3_icon));
            count_icon.setTextColor(getResources().getColor(R.color.color_item_round_violet));
            count_icon.setTypeface(app.iconfont);
        } else {
            count_icon.setTextColor(getResources().getColor(R.color.colorFont));
            count_icon.setTypeface(Typeface.DEFAULT);
            // Evaluated left to right, so position 3 gives 3 + 1 = 4 and then "4", and ranks count
            // from 1.
            count_icon.setText(position + 1 + "");
        }
    }


}
