/*
 * Shows one discussion entry as a rating. The entry's content is read as a number for a RatingBar,
 * next to a month-day date, the nickname and an avatar from the app's base URL plus the user's
 * image path. DiscussNewItemView_ sets the fields and app, and a null item leaves the row
 * unchanged.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.DiscussModel;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_discuss_new)
public class DiscussNewItemView extends RelativeLayout {

    Context context;

    @App
    MyApplication app;

    @ViewById
    ImageView touxiang_icon;
    @ViewById
    RatingBar ratingBar;
    @ViewById
    TextView txt_date;
    @ViewById
    TextView txt_nickname;

    public DiscussNewItemView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(DiscussModel item) {
        if (item != null) {
            // content must be number text, such as "4.5", which gives a rating of 4.5.
            // Float.valueOf throws on null or on any other text.
            ratingBar.setRating(Float.valueOf(item.getContent()));

            txt_date.setText(Utils.DateToString(item.getCreateDate(), "MM-dd"));

            txt_nickname.setText(item.getNickname());

            Glide.with(context).load(app.url.getBaseUrl() + item.getUserImage())
                    .error(R.mipmap.default_touxiang)
                    .into(touxiang_icon);

        }
    }


}
