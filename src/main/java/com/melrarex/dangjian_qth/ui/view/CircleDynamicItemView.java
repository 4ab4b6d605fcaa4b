/*
 * A feed row for circle activity. It shows the time, who acted, what they did, and either the
 * post's image or its text. djtype selects the case: "0" shows an anonymous user with fixed text
 * and the default avatar, "1" shows like text, and "2" shows the comment and names the replied-to
 * user when one is set. The author's avatar URL is the application base URL joined to the user's
 * image path.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.CircleDynamicModel;
import com.melrarex.dangjian_qth.data.model.UserModel;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_circle_dynamic)
public class CircleDynamicItemView extends RelativeLayout {
    Context context;
    @App
    MyApplication app;
    @ViewById
    TextView txt_nickname, txt_content, txt_date, txt_circle_content;
    @ViewById
    ImageView image_touxiang, img_circle_image;

    public CircleDynamicItemView(Context context) {
        super(context);
        this.context = context;
    }


    public void bind(CircleDynamicModel model) {

        if (model != null) {
            // Formats the creation date as month-day hour:minute.
            txt_date.setText(Utils.DateToString(model.getCreateDate(), "MM-dd HH:mm"));
            // djtype must not be null. For "0" the author is hidden and fixed texts are shown.
            if (model.getDjtype().equals("0")) {
                txt_content.setText("踩踩踩");
                txt_nickname.setText("保密用户");
                Glide.with(context).load(R.mipmap.default_touxiang).into(image_touxiang);
            } else {
                UserModel userModel = model.getUser();
                // A null user keeps the nickname and avatar from the previous binding.
                if (userModel != null) {
                    txt_nickname.setText(userModel.getNickname());
                    // If loading fails, the default avatar is shown.
                    Glide.with(context)
                            .load(app.url.getBaseUrl() + userModel.getUserImg())
                            .error(R.mipmap.default_touxiang)
                            .into(image_touxiang);
                }
            }

            // A non-empty image URL shows the image and hides the text. Otherwise the post text is
            // shown and the image is hidden.
            if (model.getImageUrl() != null && !model.getImageUrl().equals("")) {
                Glide.with(context).load(model.getImageUrl()).into(img_circle_image);
                img_circle_image.setVisibility(VISIBLE);
                txt_circle_content.setVisibility(GONE);
            } else {
                txt_circle_content.setText(model.getCircleContent());
                txt_circle_content.setVisibility(VISIBLE);
                img_circle_image.setVisibility(GONE);
            }

            //评论
            if(model.getDjtype().equals("2")){
                UserModel toReplyUser=model.getToReplyUser();
                if(toReplyUser!=null&&toReplyUser.getId()!=null&&!toReplyUser.getId().equals("")){
                    txt_content.setText("回复了"+toReplyUser.getNickname()+"："+model.getContent());
                }else{
                    txt_content.setText(model.getContent());
                }

            }
            if(model.getDjtype().equals("1")){
                txt_content.setText("赞一个");
            }

        }
    }
}
