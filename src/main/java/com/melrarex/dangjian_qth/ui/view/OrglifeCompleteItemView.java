/*
 * Shows one organisation-life meeting as a row with its type, status, title, address, organisation
 * and start date, plus up to five action areas. bind fills the texts and shows each action area
 * only when the matching model flag is exactly "1". Taps on the chat, record, close and sign-in
 * areas go to handler methods. Chat opens the meeting's chat room through RongIM, record opens the
 * edit URL in WebViewCameraActivity_, and close and sign-in raise a confirmation dialog titled
 * with the meeting type. The handlers read the model stored by the last bind.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.animation.FlipEnter.FlipVerticalSwingEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.ChatType;
import com.melrarex.dangjian_qth.data.model.OrglifeMeetingModel;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.utils.Utils;

import io.rong.imkit.RongIM;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_org_underway)
public class OrglifeCompleteItemView extends LinearLayout {

    @App
    MyApplication app;
    @ViewById
    TextView qiandao_icon, jilu_icon, jiaoliu_icon, shipin_icon, title_text, text_state, activity_address, text_org_name, text_date;
    @ViewById
    RelativeLayout layout_qiandao, layout_jilu, layout_jiaoliu, layout_shipin, layout_close;
    @ViewById
    TextView text_content;

    OrglifeMeetingModel model;
    /**
     * Kept from the constructor for toasts, the record intent and dialogs.
     */
    Context context;

    public OrglifeCompleteItemView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(OrglifeMeetingModel model) {
        // Icon typefaces are applied before the null check, so even a null model leaves the icons
        // styled. With null, the texts and visibilities stay as they were.
        initView();
        if (model == null) {
            return;
        }
        this.model = model;
        title_text.setText(model.getMeetingtype());
        text_state.setText(model.getStatus());
        text_content.setText(model.getMeetingtitle());
        activity_address.setText(model.getMeetingadd());
        text_org_name.setText(model.getOrgunit());
        text_date.setText(Utils.DateToString(model.getBegintime(), "yyyy-MM-dd"));
        // Only the exact string "1" shows an area; "0", "true" or an empty string hide it. A null
        // flag makes equals throw a NullPointerException, so every flag must be set.
        if (model.getCanSign().equals("1")) {
            layout_qiandao.setVisibility(VISIBLE);
        } else {
            layout_qiandao.setVisibility(GONE);
        }
        if (model.getCanWrite().equals("1")) {
            layout_jilu.setVisibility(VISIBLE);
        } else {
            layout_jilu.setVisibility(GONE);
        }
        if (model.getCanVideo().equals("1")) {
            layout_shipin.setVisibility(VISIBLE);
        } else {
            layout_shipin.setVisibility(GONE);
        }
        if (model.getCanTalk().equals("1")) {
            layout_jiaoliu.setVisibility(VISIBLE);
        } else {
            layout_jiaoliu.setVisibility(GONE);
        }
        if (model.getCanClose().equals("1")) {
            layout_close.setVisibility(VISIBLE);
        } else {
            layout_close.setVisibility(GONE);
        }
    }

    @Click
    void layout_jiaoliu() {
        // Chat entry needs both an IM login and a non-empty room ID, and each failure has its own
        // toast.
        if (app.sp.isLoginIm().get()) {
            if (model.getTalkroomID() != null && !model.getTalkroomID().equals("")) {
                // The chat type and room ID are stored in static ChatType fields, shared across
                // the app, before the room is opened.
                ChatType.type = "聊天室";
                ChatType.roomID = model.getTalkroomID();
                RongIM.getInstance().startChatRoomChat(context, model.getTalkroomID(), true);
            } else {
                Toast.makeText(context, "聊天室不存在！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "进入聊天室失败，未登录聊天服务器", Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    void layout_jilu() {
        // Taps that come before any bind with a non-null model do nothing here.
        if (model != null) {
            Intent intent = new Intent(context, WebViewCameraActivity_.class);
            intent.putExtra("url", model.getUrl_edit());
            intent.putExtra("systemid", model.getMeetingtype());
            context.startActivity(intent);
        }
    }

    @Click
    void layout_close() {
        showDialog(2);
    }

    @Click
    void layout_qiandao() {
        showDialog(1);
    }

    /**
     * Type 1 gives the sign-in text and type 2 the close text; any other value leaves the content
     * empty. Both button listeners just dismiss the dialog.
     */
    void showDialog(int type) {
        String content = "";
        if (type == 1) {
            content = "您将进行会议签到！";
        }
        if (type == 2) {
            content = "关闭会议之后将释放会议室、聊天室，您确定关闭吗？";
        }

        final NormalDialog dialog;
        BaseAnimatorSet bas_in = new FlipVerticalSwingEnter();
        BaseAnimatorSet bas_out = new FadeExit();
        dialog = new NormalDialog(context);
        // The title comes from model.getMeetingtype(), so a model must already be bound when the
        // tap arrives.
        dialog.content(content)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .style(NormalDialog.STYLE_TWO)

                .title(model.getMeetingtype()).titleTextSize(20)
                .contentTextSize(15)
                .titleTextColor(getResources().getColor(R.color.red))
                .titleLineColor(getResources().getColor(R.color.red))
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
    }

    void initView() {
        qiandao_icon.setTypeface(app.iconfont);
        jilu_icon.setTypeface(app.iconfont);
        jiaoliu_icon.setTypeface(app.iconfont);
        shipin_icon.setTypeface(app.iconfont);
    }
}
