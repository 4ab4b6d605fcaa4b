/*
 * Shows one person in a study ranking using the organization learning layout. The person's
 * nickname goes in orgName_text, the organization name in canyu_text, and study completion with
 * "%" in txt_hege. bind sets the rank marker from the list position first. Positions 0 to 2 get
 * icon-font glyphs in red, orange and violet, and later positions show the 1-based rank as plain
 * text.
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

@EViewGroup(R.layout.item_organization_learning)
public class OrganizationPersonItenView extends RelativeLayout {

    @ViewById
    TextView count_icon;
    @ViewById
    TextView orgName_text;
    @ViewById
    TextView canyu_text;
    @ViewById
    TextView txt_hege;

    @App
    MyApplication app;

    /**
     * Holds the last non-null model given to bind; passing null does not clear it.
     */
    PersonRankingModel model;

    public OrganizationPersonItenView(Context context) {
        super(context);
    }

    /**
     * The view fields must already be assigned before bind is called. A null model only updates
     * the rank marker.
     */
    public void bind(PersonRankingModel model,int position){
        initView(position);
        if(model!=null){
            this.model = model;
            orgName_text.setText(model.getNickname());
            canyu_text.setText(model.getOrgName());
            txt_hege.setText(model.getStudyComplete()+"%");
        }
    }

    /**
     * Every branch sets text, colour and typeface, so position 3 after an earlier position 0 shows
     * "4" in the default face with the colorFont colour.
     */
    void initView(int position){
        count_icon.setText("");
        if(position==0){
            count_icon.setText(getResources().getString(R.string.learning_1_icon));
            count_icon.setTextColor(getResources().getColor(R.color.red));
            count_icon.setTypeface(app.iconfont);
        }else if(position==1){
            count_icon.setText(getResources().getString(R.string.learning_2_icon));
            count_icon.setTextColor(getResources().getColor(R.color.color_item_round_orange));
            count_icon.setTypeface(app.iconfont);
        }else if(position==2){
            count_icon.setText(getResources().getString(R.string.learning_3_icon));
            count_icon.setTextColor(getResources().getColor(R.color.color_item_round_violet));
            count_icon.setTypeface(app.iconfont);
        }else{
            count_icon.setTextColor(getResources().getColor(R.color.colorFont));
            count_icon.setTypeface(Typeface.DEFAULT);
            count_icon.setText(""+(position+1));
        }
    }

}
