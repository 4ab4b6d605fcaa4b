/*
 * Shows one organization in a per-capita ranking, using the organization learning layout. bind
 * sets the rank marker from the position, then writes the organization name, the assessment count
 * with a fixed suffix, and the per-capita value. Positions 0 to 2 get icon-font glyphs in red,
 * orange and violet, and later ones get the 1-based rank in the default typeface.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.OrgStudyRankingModel;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_organization_learning)
public class OrganizationLearningPraiseItenView extends RelativeLayout {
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

    OrgStudyRankingModel model;

    public OrganizationLearningPraiseItenView(Context context) {
        super(context);
    }

    /**
     * Requires fields assigned by OrganizationLearningPraiseItenView_.build. A null model only
     * updates the rank marker and keeps the previously stored model.
     */
    public void bind(OrgStudyRankingModel model,int position){
        initView(position);
        if(model!=null){
            this.model = model;
            orgName_text.setText(model.getOrgName());
            canyu_text.setText(model.getAssessCount()+"人参与考核");
            // getPerCapita() must be non-null here, since toString is called on it directly.
            txt_hege.setText(model.getPerCapita().toString());
        }
    }

    /**
     * Each branch sets text, colour and typeface, so a reused row carries no glyph styling into a
     * later position.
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
