/*
 * Shows one person in a ranking ordered by getGetXueshi. It uses the same layout and rank-marker
 * rules as OrganizationInteriorItemView. Positions 0 to 2 get icon-font glyphs in red, orange and
 * violet, and later positions show the 1-based number. bind writes the nickname and the
 * getGetXueshi value.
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
public class OrganizationInteriorPraiseItemView extends RelativeLayout {
    @ViewById
    TextView count_icon;
    @ViewById
    TextView text_nickname;
    @ViewById
    TextView text_complete;

    @App
    MyApplication app;

    public OrganizationInteriorPraiseItemView(Context context) {
        super(context);
    }

    /**
     * Needs the fields assigned, as OrganizationInteriorPraiseItemView_.build does. A null model
     * only refreshes the rank marker.
     */
    public void bind(PersonRankingModel model, int position){
        initView(position);
        if(model!=null){
            text_nickname.setText(model.getNickname());
            // The value is shown as plain text with no percent sign, unlike the completion row.
            text_complete.setText(model.getGetXueshi()+"");
        }
    }

    /**
     * The else branch resets colour and typeface as well as text, so a reused view at position 3
     * shows "4" in the default face, not a leftover glyph style.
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
