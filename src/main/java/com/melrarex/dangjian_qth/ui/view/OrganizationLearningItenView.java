/*
 * Shows one organization in a study ranking. bind sets the rank marker from the list position,
 * then writes the organization name, the mean study completion with "%" appended, and the
 * assessment count followed by a fixed Chinese suffix. The first three positions get icon-font
 * glyphs in red, orange and violet. Any later position shows its 1-based rank in the default
 * typeface.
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
public class OrganizationLearningItenView extends RelativeLayout {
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
     * Keeps the last non-null model passed to bind; a null model leaves the earlier one in place.
     */
    OrgStudyRankingModel model;

    public OrganizationLearningItenView(Context context) {
        super(context);
    }

    /**
     * position is the 0-based index; for example position 7 shows "8".
     */
    public void bind(OrgStudyRankingModel model,int position){
        initView(position);
        if(model!=null){
            this.model = model;
            orgName_text.setText(model.getOrgName());
            txt_hege.setText(model.getMeanStudyComplete()+"%");
            // The count is converted to text by string concatenation, so a count of 12 shows "12"
            // followed by the suffix.
            canyu_text.setText(model.getAssessCount()+"人参与考核");
        }
    }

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
