/*
 * Shows one discussion post: its content, a month-day date, the comment and like counts, the
 * author's nickname, and an avatar loaded with Glide from the app's base URL joined with the
 * user's image path. bind relies on DiscussItemView_ having set the view fields and app. It can be
 * called again on a reused row.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.ImageView;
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

@EViewGroup(R.layout.item_discuss)
public class DiscussItemView extends RelativeLayout {

    Context context;

    @App
    MyApplication app;

    @ViewById
    ImageView touxiang_icon;
    @ViewById
    TextView taolun_icon;
    @ViewById
    TextView zan_icon;
    @ViewById
    TextView jiantou_icon;

    @ViewById
    TextView txt_discusscontent;
    @ViewById
    TextView txt_date;
    @ViewById
    TextView pinglun_text;
    @ViewById
    TextView txt_zanCount;
    @ViewById
    TextView txt_nickname;

    public DiscussItemView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * initView runs before the null check, so a null item still gets the icon typefaces while
     * every other text keeps its earlier value.
     */
    public void bind(DiscussModel item) {
        initView();
        if (item != null) {
            txt_discusscontent.setText(item.getContent());

            txt_date.setText(Utils.DateToString(item.getCreateDate(), "MM-dd"));

            // A null count shows "0", as a new row does, so nothing from an earlier bind stays.
            if (item.getCommentCount() != null) {
                pinglun_text.setText(item.getCommentCount().toString());
            } else {
                pinglun_text.setText("0");
            }

            if (item.getPraiseCount() != null) {
                txt_zanCount.setText(item.getPraiseCount().toString());
            } else {
                txt_zanCount.setText("0");
            }

            txt_nickname.setText(item.getNickname());

            // The image path is appended straight to the base URL, and a failed load shows the
            // default avatar.
            Glide.with(context).load(app.url.getBaseUrl() + item.getUserImage())
                    .error(R.mipmap.default_touxiang)
                    .into(touxiang_icon);

        }
    }


    /**
     * Puts the app's icon font on the three icon text views on every bind. It needs app and the
     * views to be set already.
     */
    void initView() {
        taolun_icon.setTypeface(app.iconfont);
        zan_icon.setTypeface(app.iconfont);
        jiantou_icon.setTypeface(app.iconfont);

    }

}
