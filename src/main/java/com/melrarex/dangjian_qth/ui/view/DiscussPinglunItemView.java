/*
 * Shows one comment from a CommentModel: the avatar, nickname, month-day date and content.
 * DiscussPinglunItemView_ sets the view fields and app before bind is used, and a null model
 * leaves the row as it was.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.CommentModel;
import com.melrarex.dangjian_qth.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_discuss_pinglun)
public class DiscussPinglunItemView extends RelativeLayout {

    Context context;

    @App
    MyApplication app;

    @ViewById
    RoundedImageView touxiang_icon;
    @ViewById
    TextView nickname_text;
    @ViewById
    TextView pinglun_date_text;
    @ViewById
    TextView role_text;
    @ViewById
    TextView pinglun_content_text;


    public DiscussPinglunItemView(Context context) {
        super(context);
        this.context = context;
    }


    public void bind(CommentModel model) {
        if (model != null) {
            // With a null image path the default avatar is loaded in place of any earlier image.
            if (model.getUserimg() != null) {
                // A non-null path is joined to the app's base URL, and if that load fails Glide
                // shows the default avatar instead.
                Glide.with(context).load(app.url.getBaseUrl() + model.getUserimg())
                        .error(R.mipmap.default_touxiang)
                        .into(touxiang_icon);
            } else {
                Glide.with(context).load(R.mipmap.default_touxiang).into(touxiang_icon);
            }
            // Nickname, date and content are set for every non-null model, so a reused row keeps
            // none of an earlier comment's text.
            nickname_text.setText(model.getNickname());
            pinglun_date_text.setText(Utils.DateToString(model.getCreateDate(), "MM-dd"));
            pinglun_content_text.setText(model.getContent());
        }
    }

}
