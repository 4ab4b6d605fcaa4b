/*
 * Shows one person in a ranking list. bind first sets the rank marker from the list position, then
 * writes nickname and study completion from a PersonRankingModel. The first three positions get a
 * glyph from string resources in the icon font, coloured red, orange and violet in that order.
 * Later positions show the 1-based rank number in the default typeface.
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

@EViewGroup(R.layout.item_organization_interior)
public class OrganizationInteriorItemView extends RelativeLayout{
    @ViewById
    TextView count_icon;
    @ViewById
    TextView text_nickname;
    @ViewById
    TextView text_complete;

    @App
    MyApplication app;

    public OrganizationInteriorItemView(Context context) {
        super(context);
    }

    /**
     * position is the 0-based list index. A null model still updates the rank marker but leaves
     * nickname and completion text unchanged.
     */
    public void bind(PersonRankingModel model, int position){
        initView(position);
        if(model!=null){
            text_nickname.setText(model.getNickname());
            text_complete.setText(model.getStudyComplete()+"%");
        }
    }

    /**
     * Every branch sets text, colour and typeface, so a reused row drops earlier styling: a view
     * bound at position 0 and then at position 4 loses the icon font and shows "5".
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
