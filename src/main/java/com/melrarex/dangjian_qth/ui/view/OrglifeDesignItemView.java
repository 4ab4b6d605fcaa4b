/*
 * Renders one organisation-life design record as a list row and lets the user act on it. bind
 * fills the text views and shows each of the three action layouts only when its flag is "1".
 * Clicking a layout either opens a web page in WebViewCameraActivity_ or asks for confirmation
 * through NormalDialogStyleOne. A confirmed choice sends a GET request with the stored user id and
 * the record id. A successful reply is parsed into a fresh model, which is handed back to the
 * owning fragment together with this row's position.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.OrglifeDesignModel;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.ui.fragment.OrglifeDesignFragment;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_org_design)
public class OrglifeDesignItemView extends LinearLayout {

    @App
    MyApplication app;
    @ViewById
    TextView title_text;
    @ViewById
    TextView content_text;
    @ViewById
    RelativeLayout layout_huiyishengqing;
    @ViewById
    RelativeLayout layout_huiyizhunbei;
    @ViewById
    RelativeLayout layout_kaiqihuiyi;
    @ViewById
    TextView text_yuefen;
    @ViewById
    TextView text_action;
    @ViewById
    TextView text_date;
    @ViewById
    TextView orgName_text;
    @ViewById
    TextView text_cishu;

    /**
     * Last non-null model given to bind; the click handlers and both requests read its id,
     * activity type and URL from here.
     */
    OrglifeDesignModel model;
    OrglifeDesignFragment fragment;
    /**
     * Row index given to bind and passed back to the fragment with the reply's model.
     */
    int position;

    /**
     * Context kept from the constructor and used for dialogs, toasts, the loading dialog and
     * starting activities.
     */
    Context context;

    public OrglifeDesignItemView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(OrglifeDesignModel model, int position, OrglifeDesignFragment fragment) {
        this.position = position;
        this.fragment = fragment;
        if (model != null) {
            this.model = model;
            title_text.setText(model.getActivitytype());
            content_text.setText(model.getActivitycontent());
            text_yuefen.setText(model.getPlanday());
            if (model.getActiontype() != null) {
                // Only the exact fixed action type gets red text; any other non-null type is shown
                // in green, and a null type leaves both the text and the colour as they were.
                if (model.getActiontype().equals("规定动作")) {
                    text_action.setText(model.getActiontype());
                    text_action.setTextColor(getResources().getColor(R.color.red));
                } else {
                    text_action.setText(model.getActiontype());
                    text_action.setTextColor(getResources().getColor(R.color.green));
                }
            }
            // Shows the completed count over the second count, so 2 and 4 display as "2/4".
            text_cishu.setText(model.getCompletetimes() + "/" + model.getWanchengcishu());
            orgName_text.setText(model.getOrgname());
            text_date.setText(Utils.DateToString(model.getDesignday(), "yyyy-MM-dd"));
            // Each action layout is visible only for the exact string "1". Any other value sets it
            // to GONE, so it takes no space in the row.
            if (model.getCanStart().equals("1")) {
                layout_kaiqihuiyi.setVisibility(View.VISIBLE);
            } else {
                layout_kaiqihuiyi.setVisibility(View.GONE);
            }
            if (model.getCanPrepare().equals("1")) {
                layout_huiyizhunbei.setVisibility(View.VISIBLE);
            } else {
                layout_huiyizhunbei.setVisibility(View.GONE);
            }
            if (model.getCanRequire().equals("1")) {
                layout_huiyishengqing.setVisibility(View.VISIBLE);
            } else {
                layout_huiyishengqing.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the confirmation dialog in state 1, and only once a model has been bound.
     */
    @Click
    void layout_huiyishengqing() {
        if (model != null) {
            NormalDialogStyleOne(1);
        }
    }

    /**
     * Opens the web activity directly, without confirmation, passing the model's prepare URL and a
     * fixed systemid label as extras.
     */
    @Click
    void layout_huiyizhunbei() {
        Intent intent = new Intent(context, WebViewCameraActivity_.class);
        intent.putExtra("url", model.getUrl_prepare());
        intent.putExtra("systemid", "会议准备");
        context.startActivity(intent);
    }

    /**
     * State 2 confirms first; the confirm button then calls this class's own startActivity request
     * method.
     */
    @Click
    void layout_kaiqihuiyi() {
        NormalDialogStyleOne(2);
    }


    /**
     * Shows a confirmation dialog; state 1 requests a meeting room, state 2 starts the activity.
     */
    private void NormalDialogStyleOne(int state) {
        // The message depends only on state; any state other than 1 or 2 gives an empty message,
        // and confirming then just dismisses.
        final String content;
        String str = "";
        if (state == 1) {
            str = "您正在准备申请会议室，是否确定申请？";
        }
        if (state == 2) {
            str = "您确定要开启活动吗？";
        }
        content = str;

        BaseAnimatorSet bas_in = new FlipVerticalSwingEnter();
        BaseAnimatorSet bas_out = new FadeExit();

        final NormalDialog dialog = new NormalDialog(context);
        dialog.content(content)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .style(NormalDialog.STYLE_TWO)
                .title(model.getActivitytype())
                .titleTextSize(20)
                .contentTextSize(15)
                .titleTextColor(getResources().getColor(R.color.red))
                .titleLineColor(getResources().getColor(R.color.red))
                .show();
        // The first listener only dismisses. The second runs the request for the captured state
        // and then dismisses, so the dialog closes before the network reply arrives.
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if (state == 1) {
                            shenqingRequest();
                        }
                        if (state == 2) {
                            startActivity();
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Shows the shared loading dialog, then sends userid from the app preferences and this model's
     * id to the URL from getHuiyiShenqing; the reply is handled in onAjaxJson.
     */
    public void shenqingRequest() {
        LoadingDialog.getInstance(context).show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", app.sp.id().get());
        params.put("designid", model.getId());
        BaseHttpUtils.HttpGet(app.url.getHuiyiShenqing(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson json) {
                super.onAjaxJson(json);
                // On success the data payload is parsed as a single model. A null parse result
                // shows an error toast instead of updating anything, and any other errno shows the
                // server's errmsg.
                if (json.getErrno() == NetRequestCode.SUCCEED) {
                    OrglifeDesignModel model = DataStringJson.getOrglifeDesignModel(json.getData().toString());
                    if (model != null) {
                        // Hands the parsed model and this row's stored position to the fragment.
                        fragment.updataListModel(model, position);
                    } else {
                        Toast.makeText(context, "服务器返回数据出错", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(context, json.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
                // Reached after both the success and the error branch, so the loading dialog
                // closes whatever errno came back.
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }

    /**
     * Same flow as shenqingRequest, but against the getKaiqihuodong URL, with identical parameters
     * and reply handling.
     */
    public void startActivity() {
        LoadingDialog.getInstance(context).show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", app.sp.id().get());
        params.put("designid", model.getId());
        BaseHttpUtils.HttpGet(app.url.getKaiqihuodong(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson json) {
                super.onAjaxJson(json);
                if (json.getErrno() == NetRequestCode.SUCCEED) {
                    OrglifeDesignModel model = DataStringJson.getOrglifeDesignModel(json.getData().toString());
                    if (model != null) {
                        fragment.updataListModel(model, position);
                    } else {
                        Toast.makeText(context, "服务器返回数据出错", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(context, json.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }
}
