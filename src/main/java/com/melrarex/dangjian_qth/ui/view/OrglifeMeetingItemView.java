/*
 * Renders one organization-life meeting as a list row and turns its action areas into server calls
 * or launches of other screens. bind copies the model's text into the row and shows each action
 * only when its permission flag is the string "1". The click handlers then read the stored model,
 * fragment and position. Sign-in and close go through a two-button confirmation dialog before
 * posting to the server, and location first takes a fix and then posts it. Successful replies go
 * back to the owning fragment through removeData or updataData, and each request shows the shared
 * loading dialog until its reply arrives.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.animation.FlipEnter.FlipVerticalSwingEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.ChatType;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.OrglifeMeetingModel;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.ui.fragment.OrglifeMeetingFragment;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LocationUtils;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_org_underway)
public class OrglifeMeetingItemView extends LinearLayout {
    /**
     * Bound by id to the views of the same name once the item layout is inflated; they are null
     * until then, so bind must not run before inflation.
     */
    @ViewById
    TextView qiandao_icon,jilu_icon,jiaoliu_icon,shipin_icon,location_icon,title_text, text_state, activity_address, text_org_name, text_date;
    @ViewById
    RelativeLayout layout_qiandao, layout_jilu, layout_jiaoliu, layout_shipin, layout_close;
    /**
     * Injected application: its sp preferences supply the user id, org id, role, username and
     * nickname, and its url object supplies the request addresses.
     */
    @App
    MyApplication app;
    @ViewById
    TextView text_content;

    /**
     * Set by bind and read by every click handler; it stays null until bind receives a non-null
     * model.
     */
    OrglifeMeetingModel model;

    /**
     * Owning list fragment, which is told to remove or replace this row after a successful reply.
     */
    OrglifeMeetingFragment fragment;
    /**
     * Position passed to updataData so the fragment replaces the matching entry.
     */
    int position;

    public OrglifeMeetingItemView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Kept from the constructor for toasts, dialogs and activity launches.
     */
    Context context;

    /**
     * Sets every text and visibility on each non-null call, so a recycled row keeps nothing from
     * its earlier model; a null model leaves the old text and stored fields in place.
     */
    public void bind(OrglifeMeetingModel model, OrglifeMeetingFragment fragment, int position) {
        // Icon fonts are applied before the null check, so they are set even when model is null.
        initView();
        if (model != null) {
            this.position = position;
            this.fragment = fragment;
            this.model = model;
            title_text.setText(model.getMeetingtype());
            text_state.setText(model.getStatus());
            text_content.setText(model.getMeetingtitle());
            activity_address.setText(model.getMeetingadd());
            text_org_name.setText(model.getOrgunit());
            // Only the day part of the begin time is shown, formatted as year-month-day.
            text_date.setText(Utils.DateToString(model.getBegintime(), "yyyy-MM-dd"));

            // Each flag is compared as a string: "1" shows the action, while null, "0" or any
            // other value hides it with GONE so it takes no space in the row.
            if (model.getCanSign() != null && model.getCanSign().equals("1")) {
                layout_qiandao.setVisibility(VISIBLE);
            } else {
                layout_qiandao.setVisibility(GONE);
            }

            if (model.getCanWrite() != null && model.getCanWrite().equals("1")) {
                layout_jilu.setVisibility(VISIBLE);
            } else {
                layout_jilu.setVisibility(GONE);
            }

            if (model.getCanVideo() != null && model.getCanVideo().equals("1")) {
                layout_shipin.setVisibility(VISIBLE);
            } else {
                layout_shipin.setVisibility(GONE);
            }

            if (model.getCanTalk() != null && model.getCanTalk().equals("1")) {
                layout_jiaoliu.setVisibility(VISIBLE);
            } else {
                layout_jiaoliu.setVisibility(GONE);
            }

            if (model.getCanClose() != null && model.getCanClose().equals("1")) {
                layout_close.setVisibility(VISIBLE);
            } else {
                layout_close.setVisibility(GONE);
            }
            // The location flag toggles the icon itself rather than a wrapping layout.
            if (model.getCanPosition() != null && model.getCanPosition().equals("1")) {
                location_icon.setVisibility(VISIBLE);
            } else {
                location_icon.setVisibility(GONE);
            }
        }
    }

    /**
     * Opens the meeting's chat room only when the app is logged in to the chat server and the
     * model has a non-empty room id; otherwise it only shows a toast.
     */
    @Click
    void layout_jiaoliu() {
        if (app.sp.isLoginIm().get()) {
            if (model.getTalkroomID()!=null&&!model.getTalkroomID().equals("")) {
                // The static ChatType fields are app-wide state recording that the current
                // conversation is a chat room and which one, set before the chat screen opens.
                ChatType.type = "聊天室";
                ChatType.roomID =model.getTalkroomID();
                RongIM.getInstance().startChatRoomChat(context, model.getTalkroomID(), true);
            }else{
                Toast.makeText(context, "聊天室不存在！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "进入聊天室失败，未登录聊天服务器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the meeting's record page in the in-app web view, passing its edit URL and the meeting
     * type under the "systemid" extra.
     */
    @Click
    void layout_jilu() {
        if (model != null) {
            Intent intent = new Intent(context, WebViewCameraActivity_.class);
            intent.putExtra("url", model.getUrl_edit());
            intent.putExtra("systemid", model.getMeetingtype());
            context.startActivity(intent);
        }
    }


    /**
     * Launches an external meeting client by explicit package and activity name, with the server,
     * room and user details in a bundle; a null room id gives a "room does not exist" toast
     * instead.
     */
    @Click
    void layout_shipin() {
        if (model != null && model.getRoomId() != null) {
            String BUNDLE_USERNAME = "userName";
            String BUNDLE_PASSWORD = "userPwd";
            String BUNDLE_SERVER_ADDRESS = "svrAddress";
            String BUNDLE_SERVER_PORT = "svrPort";
            String BUNDLE_SERVER_ROOMID = "roomId";
            String BUNDLE_USERID = "userId";
            String BUNDLE_NICKNAME = "nickname";
            String BUNDLE_ROOMPWD = "roomPassWd";
            Intent intent = new Intent();
            // With an explicit class name, an app that is not installed makes startActivity throw
            // ActivityNotFoundException, which is caught below.
            intent.setClassName("com.inpor.cloudmeeting", "com.inpor.fastmeetingcloud.ui.StartTheMiddleTierActivity");

            Bundle bundle = new Bundle();
            // Administrators of the meeting's own organization log in with an account; others just join
            if (app.sp.orgId().get().equals(model.getOrgid()) && app.sp.role().get().contains("管理员")) {
                bundle.putString(BUNDLE_USERNAME, app.sp.username().get());
                bundle.putString(BUNDLE_PASSWORD, "YOUR_MEETING_PASSWORD");
                intent.setAction("intent_app_action");
            } else {
                intent.setAction("INTENT_ACTION_JOIN_MEETING");
            }
            // Port, address, user id, room id, room password and nickname are sent in both
            // branches.
            bundle.putString(BUNDLE_SERVER_PORT, "1089");
            bundle.putString(BUNDLE_SERVER_ADDRESS, "203.0.113.10");
            bundle.putString(BUNDLE_USERID, app.sp.id().get());
            bundle.putString(BUNDLE_SERVER_ROOMID, model.getRoomId());
            bundle.putString(BUNDLE_ROOMPWD, model.getRoomPwd());
            bundle.putString(BUNDLE_NICKNAME, app.sp.nickname().get());
            intent.putExtras(bundle);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context,
                        "您可能还没有装云会议客户端", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "会议室不存在！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closing uses the shared confirmation dialog; code 2 leads to closeActivity.
     */
    @Click
    void layout_close() {
        showDialog(2);
    }

    /**
     * Code 1 leads to the sign-in request in qiandao.
     */
    @Click
    void layout_qiandao() {
        showDialog(1);
    }

    /**
     * Builds a two-button dialog whose content depends on i: 1 for sign-in, 2 for closing the
     * meeting. Any other value gives empty content, and the confirm button then only dismisses.
     */
    void showDialog(final int i) {
        String content = "";
        if (i == 1) {
            content = "您将进行会议签到！";
        }
        if (i == 2) {
            content = "关闭会议之后将释放会议室、聊天室，您确定关闭吗？";
        }
        BaseAnimatorSet bas_in = new FlipVerticalSwingEnter();
        BaseAnimatorSet bas_out = new FadeExit();
        final NormalDialog dialog = new NormalDialog(context);
        dialog.content(content)//
                .showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .style(NormalDialog.STYLE_TWO)//
                .title(model.getMeetingtype())//
                .titleTextSize(20)//
                .contentTextSize(15)
                .titleTextColor(getResources().getColor(R.color.red))
                .titleLineColor(getResources().getColor(R.color.red))
                .show();
        // The first listener is the cancel side and only dismisses; the second runs the chosen
        // action and then dismisses.
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              }
                , new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if (i == 2) {
                            closeActivity();
                        }
                        if (i == 1) {
                            qiandao();
                        }
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Posts the user id and meeting id to the close address. On success the fragment removes this
     * meeting; on failure the server's message is shown. The loading dialog is dismissed in both
     * branches.
     */
    void closeActivity() {
        // Captured now so the reply removes the meeting that was closed, even if this row is bound
        // to another model before the reply arrives.
        final OrglifeMeetingModel closeModel = model;
        LoadingDialog.getInstance(context).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        params.put("meetingid", closeModel.getId());
        BaseHttpUtils.HttpPost(app.url.getCloseActivity(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {

                    fragment.removeData(closeModel);

                } else {
                    Toast.makeText(context, ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }

    /**
     * Posts a sign-in for the current user and meeting. On success the reply data is parsed into a
     * fresh model that replaces the entry at position, so the row's status and flags can change
     * after signing in.
     */
    void qiandao() {
        LoadingDialog.getInstance(context).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        params.put("meetingid", model.getId());
        BaseHttpUtils.HttpPost(app.url.getorgLifeSignin(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    OrglifeMeetingModel model = DataStringJson.getOrglifeMeetingModel(ajaxJson.getData().toString());
                    // A reply that does not parse into a model leaves the list unchanged but still
                    // dismisses the loading dialog.
                    if (model != null) {
                        fragment.updataData(model, position);
                    }
                } else {
                    Toast.makeText(context, ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }

    /**
     * When posStatus is "1" the dialog offers turning location off or locating again; otherwise it
     * asks for consent. The button labels follow the same choice.
     */
    @Click
    void location_icon() {
        boolean islocation = false;  //是否已定位
        String content = "";
        if (model != null) {
            if (model.getPosStatus() != null && model.getPosStatus().equals("1")) {
                content = "您已定位成功，请选择重新定位或者关闭定位，关闭定位将不显示定位信息。";
                islocation = true;
            } else {
                content = "将定位您现在的位置，是否同意？";
                islocation = false;
            }
        }
        final NormalDialog dialog = new NormalDialog(context);
        dialog.content(content)//
                .style(NormalDialog.STYLE_TWO)//
                .title(model.getMeetingtype())//
                .titleTextSize(20)//
                .contentTextSize(15)
                .titleTextColor(getResources().getColor(R.color.red))
                .titleLineColor(getResources().getColor(R.color.red));
        if (islocation) {
            dialog.btnText("关闭定位", "重新定位");
        } else {
            dialog.btnText("取消", "定位");
        }
        dialog.show();
        // Copied into a final local so the anonymous listeners can read it.
        final boolean finalIslocation = islocation;
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      // The left button turns location off only in the
                                      // already-located case, posting status "0" with no
                                      // coordinates; otherwise it just cancels.
                                      if (finalIslocation) {
                                          //关闭定位
                                          dialog.dismiss();
                                          LoadingDialog.getInstance(context).show();
                                          location_data("0", null, null);
                                      } else {
                                          dialog.dismiss();
                                      }
                                  }
                              }
                , new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        LoadingDialog.getInstance(context).show();
                        // The loading dialog shown here is dismissed in location_data's reply
                        // callback, or at once when the fix fails.
                        LocationUtils.location(context, false, new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation aMapLocation) {
                                // An error code of 0 means a fix was obtained, and its longitude
                                // and latitude go to location_data with status "1".
                                if (aMapLocation.getErrorCode() == 0) {
                                    location_data("1", aMapLocation.getLongitude(), aMapLocation.getLatitude());
                                } else {
                                    ToastUtil.show(context, "获取位置信息失败");
                                    LoadingDialog.getInstance(context).dismiss();
                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * Posts the user id, the meeting id as posBusinessid, the model's posType and the status.
     * Example: status "1" with longitude 116.4 and latitude 39.9 sends posX "116.4" and posY
     * "39.9", while turning off passes status "0" and two nulls.
     */
    void location_data(final String status, Double longitude, Double latitude) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        params.put("posBusinessid", model.getId());
        params.put("posType", model.getPosType());
        params.put("posStatus", status);
        // Only longitude is checked, because callers pass both coordinates or neither, so turning
        // off sends no posX or posY.
        if (longitude != null) {
            params.put("posX", longitude.toString());
            params.put("posY", latitude.toString());
        }
        BaseHttpUtils.HttpPost(app.url.getUpdateUserLocation(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    OrglifeMeetingModel mod = DataStringJson.getOrglifeMeetingModel(ajaxJson.getData().toString());
                    if (mod != null) {
                        fragment.updataData(mod, position);
                    }
                    // The toast text follows the requested status, not the reply contents.
                    if (status.equals("1")) {
                        Toast.makeText(context, "定位成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "关闭定位成功！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "修改位置状态失败", Toast.LENGTH_SHORT).show();
                }
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }

    /**
     * Applies the app's icon font to the five icon text views so their glyphs render; the views
     * must already be bound, so this runs only after inflation.
     */
    void initView(){
        qiandao_icon.setTypeface(app.iconfont);
        jilu_icon.setTypeface(app.iconfont);
        jiaoliu_icon.setTypeface(app.iconfont);
        shipin_icon.setTypeface(app.iconfont);
        location_icon.setTypeface(app.iconfont);
    }
}
