/*
 * Shows one user search result (avatar, nickname, organization and mobile number). Tapping the
 * number opens a two-item dialog that either places a call or opens an SMS composer for that
 * number. bind first calls initView to blank every field and reset the avatar, then fills the
 * fields from the model. The click path reads the model that bind saved, so bind must have run
 * with a non-null model before the number is tapped. The views and app are injected by the
 * SearchChatUserItemView_ subclass, which is the class to instantiate.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.UserModel;
import com.melrarex.dangjian_qth.utils.LogC;
import com.makeramen.roundedimageview.RoundedImageView;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_search_chatuser)
public class SearchChatUserItemView extends RelativeLayout{
    @App
    MyApplication app;
    @ViewById
    RoundedImageView touxiang_image;
    @ViewById
    TextView txt_nickname;
    @ViewById
    TextView txt_orgname;
    @ViewById
    TextView txt_phone;
    @ViewById
    TextView chat_icon;
    Context context;
    /**
     * Set only when bind receives a non-null model; while it is still null, both dialog actions
     * show a toast instead.
     */
    UserModel model;
    public SearchChatUserItemView(Context context) {
        super(context);
        this.context=context;
    }

    public void bind(UserModel model){
        // Resetting first means a view reused for another row keeps nothing from the previous
        // model, even when the new model is null.
        initView();
        if(model!=null){
            this.model=model;

            // The avatar is fetched only for a non-empty path, which is appended to the server
            // base URL; otherwise the default image set by initView stays. The same default serves
            // as placeholder and as the error image.
            if(model.getUserImg()!=null && !model.getUserImg().equals("")){
                Glide.with(context).load(app.url.getBaseUrl()+model.getUserImg())
                        .placeholder(R.mipmap.default_touxiang)
                        .error( R.mipmap.default_touxiang)
                        .into(touxiang_image);
            }
            txt_nickname.setText(model.getNickname());
            txt_orgname.setText(model.getOrgName());
            txt_phone.setText(model.getMobile());
            txt_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下滑线
        }
    }

    void initView(){
        chat_icon.setTypeface(app.iconfont);
        txt_nickname.setText("");
        txt_orgname.setText("");
        txt_phone.setText("");
        // Clearing Glide's request on this image stops an earlier load from landing after the
        // default has been set.
        Glide.clear(touxiang_image);
        touxiang_image.setImageResource(R.mipmap.default_touxiang);
    }

    @Click
    void txt_phone(){
        NormalListDialogNoTitle();
    }
    private void NormalListDialogNoTitle() {
        // The click handler matches these exact strings, so changing an item here means changing
        // the comparisons below as well.
        final String[] items = { "打电话", "发短信"};
        final NormalListDialog dialog = new NormalListDialog(context, items);
        dialog.title("请选择")
                .isTitleShow(false)
                .itemPressColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030"))
                .itemTextSize(15)
                .cornerRadius(2)
                .widthScale(0.75f)
                .show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogC.d("items", items[position]);
                if(items[position].equals("打电话")){
                    if(model!=null){
                        // ACTION_CALL dials at once rather than opening the dialer, and Android
                        // requires the CALL_PHONE permission for it.
                        Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+model.getMobile()));
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context,"拨号凌乱了！",Toast.LENGTH_SHORT).show();
                    }

                }
                if(items[position].equals("发短信")){
                    if(model!=null){
                        Intent intent=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+model.getMobile()));
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context,"短信凌乱了！",Toast.LENGTH_SHORT).show();
                    }
                }
                // The dialog closes after any item, whichever branch ran.
                dialog.dismiss();
            }
        });
    }
}
