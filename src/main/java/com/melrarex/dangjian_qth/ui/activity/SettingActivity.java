/*
 * Settings screen that mirrors stored preferences onto its switches and writes changes back. The
 * Wi-Fi and warning-tone switches only update preferences. The location switch reaches the server:
 * turning it on gets a location fix and posts status "1" with coordinates, and turning it off
 * posts "0". When the server or the fix fails, the code flips the switch back and uses isReset so
 * that this flip sends no request. Administrators also get an organisation-location row that posts
 * the organisation's position. The screen also covers clearing the image cache, logging out and
 * changing the password.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.GlideCacheUtil;
import com.melrarex.dangjian_qth.utils.LocationUtils;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
    @App
    MyApplication app;
    @ViewById
    TextView back_icon;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView icon_right;
    @ViewById
    TextView icon_right1;
    @ViewById
    TextView icon_right2;
    @ViewById
    TextView icon_right3;
    @ViewById
    TextView text_huancun;
    @ViewById
    TextView location_icon;
    @ViewById
    SwitchButton tishiyin_button;
    @ViewById
    SwitchButton wifi_switch_button;
    @ViewById
    SwitchButton location_btn;
    @ViewById
    RelativeLayout layout_zuzhi_location;
    Context context;
    /**
     * Set to true just before the code itself calls location_btn.setChecked to undo a change. The
     * listener sees it, sets it back to false and skips the request, so only user taps reach the
     * server.
     */
    boolean isReset=false;
    @AfterViews
    void onCreate(){
        context=this;
        initActionbar();
        initView();
    }
    void initView(){
        icon_right.setTypeface(app.iconfont);
        icon_right1.setTypeface(app.iconfont);
        icon_right2.setTypeface(app.iconfont);
        icon_right3.setTypeface(app.iconfont);
        location_icon.setTypeface(app.iconfont);
        // The organisation-location row is shown only when the stored role contains the
        // administrator label; otherwise it keeps its layout default.
        if(app.sp.role().get().contains("管理员")){
            layout_zuzhi_location.setVisibility(View.VISIBLE);
        }
        if(app.sp.isWifi().get()){
            wifi_switch_button.setChecked(true);
        }else{
            wifi_switch_button.setChecked(false);
        }
        if(app.sp.isWarningTone().get()){
            tishiyin_button.setChecked(true);
        }else{
            tishiyin_button.setChecked(false);
        }
        // Only an exact "0" shows location sharing as off; null or any other stored value shows it
        // as on.
        if(app.sp.posStatus().get()!=null&&app.sp.posStatus().get().equals("0")){
            location_btn.setChecked(false);
        }else{
            location_btn.setChecked(true);
        }
        location_btn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked)  {
                // A user tap shows the loading dialog. Turning on goes through initLocation to get
                // a fix first; turning off posts status "0" with no coordinates.
                if(!isReset){
                    LoadingDialog.getInstance(context).show();
                    if(isChecked){
                        initLocation();
                    }else{
                        updateUserLocation("0",null,null,"user");
                    }
                }else{
                   isReset=false;
                }


            }
        });
        wifi_switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Saved straight to preferences with no server call, and the same holds for the
                // warning-tone switch below.
                app.sp.isWifi().put(isChecked);
            }
        });
        tishiyin_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                app.sp.isWarningTone().put(isChecked);
            }
        });

    }
    void initActionbar(){
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("设置");
        back_icon.setVisibility(View.VISIBLE);
        back_icon.setTypeface(app.iconfont);
        // The cache size is read once here and read again after the cache is cleared in
        // layout_huancun.
        text_huancun.setText(GlideCacheUtil.getInstance().getCacheSize(this));
    }
    private void initLocation() {
        // On a successful fix, the dialog is dismissed by updateUserLocation's callback. On
        // failure, isReset is set before the switch is unchecked, so the undo sends nothing, and
        // the dialog is dismissed here. LocationUtils.onDestroy runs after either outcome.
        LocationUtils.location(this, false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // This logs the coordinates before the error code is checked.
                LogC.d("定位模式",aMapLocation.getLongitude() + ":" + aMapLocation.getLatitude());
                if(aMapLocation.getErrorCode()==0){
                    updateUserLocation("1",aMapLocation.getLongitude(),aMapLocation.getLatitude(),"user");
                }else{
                    ToastUtil.show(context,"获取位置信息失败");
                    isReset=true;
                    location_btn.setChecked(false);
                    LoadingDialog.getInstance(context).dismiss();
                }
                LocationUtils.onDestroy();
            }
        });
    }
    /**
     * posBusinessid is the user id for type "user" and the organisation id for "org"; any other
     * type leaves it out. latitude is converted whenever longitude is non-null, so callers pass
     * both or neither. On success the status goes to posStatus or posStatus_org, and the user's
     * coordinates are saved only when given. The loading dialog is dismissed in every case.
     */
    void updateUserLocation(final String status,final Double longitude, final Double latitude, final String type){
        Map<String,String > params=new HashMap<>();
        params.put("userid",app.sp.id().get());
        if(type.equals("user")){
            params.put("posBusinessid",app.sp.id().get());
        }if(type.equals("org")){
            params.put("posBusinessid",app.sp.orgId().get());
        }
        params.put("posType",type);
        params.put("posStatus",status);
        if(longitude!=null){
            params.put("posX",longitude.toString());
            params.put("posY",latitude.toString());
        }
        BaseHttpUtils.HttpPost(app.url.getUpdateUserLocation(), params, new DataStringCallback(){
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if(ajaxJson.getErrno()== NetRequestCode.SUCCEED){
                    // posStatus_org is later read by layout_zuzhi_location to choose between
                    // first-time and overwrite wording.
                    if(type.equals("org")){
                        app.sp.posStatus_org().put(status);
                        Toast.makeText(context,"组织信息定位成功！",Toast.LENGTH_SHORT).show();
                    }
                    if(type.equals("user")){
                        app.sp.posStatus().put(status);
                        if(longitude!=null){
                            app.sp.posX().put(longitude.toString());
                            app.sp.posY().put(latitude.toString());
                        }
                    }

                }else{
                    // For type "org" a failure only shows this toast, since no switch holds that
                    // state.
                    Toast.makeText(context,"修改位置状态失败",Toast.LENGTH_SHORT).show();
                    // For the user's own location, the switch is set opposite to the requested
                    // status. The isReset flag keeps this change from sending another request.
                    if(type.equals("user")){
                        isReset=true;
                        if(status.equals("0")){
                            location_btn.setChecked(true);
                        }else{
                            location_btn.setChecked(false);
                        }
                    }
                }
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }
    @Click
    void btn_exit(){
        // Preferences are cleared and all activities finished before the login screen starts, so
        // going back cannot return to a logged-in screen.
        Utils.clearSp();
        Utils.finishAllActivity(this);
        Intent intent=new Intent(this, LoginInputActivity_.class);
        startActivity(intent);
        this.finish();
    }
    @Click
    void layout_huancun(){
        // The first button only closes the dialog. The second clears the image cache, shows the
        // new size and then closes.
        final NormalDialog dialog=new NormalDialog(context);
        dialog.content("您确定要清除图片缓存吗？").style(NormalDialog.STYLE_TWO)
                .title("清除缓存").titleTextSize(15f)
                .contentTextSize(12f)
                .titleTextColor(getResources().getColor(R.color.red))
                .titleLineColor((getResources().getColor(R.color.red)))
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
                        GlideCacheUtil.getInstance().clearImageAllCache(context);
                        text_huancun.setText(GlideCacheUtil.getInstance().getCacheSize(context));
                        ToastUtil.show(context,"缓存清理成功！");
                        dialog.dismiss();
                    }
                });

    }
    @Click
    void back_icon(){
        finish();
    }
    @Click
    void layout_pwd(){
        Intent intent=new Intent(this,UpdateUserInfoActivity_.class);
        // The "pwd" extra tells UpdateUserInfoActivity to open in password mode.
        intent.putExtra("type","pwd");
        startActivity(intent);
    }
    @Click
    void layout_about(){
        Toast.makeText(this,"功能还未上线",Toast.LENGTH_SHORT).show();
    }
    @Click
    void layout_opinion(){
        Toast.makeText(this,"功能还未上线",Toast.LENGTH_SHORT).show();
    }
    @Click
    void layout_share(){
        Toast.makeText(this,"功能还未上线",Toast.LENGTH_SHORT).show();
    }
    @Click
    void layout_zuzhi_location(){
        String content;
        boolean isStatus;
        // A stored "1" means the organisation already has a position, so the dialog offers to
        // overwrite it. Null or any other value gets the first-time wording.
        if(app.sp.posStatus_org().get()!=null&&app.sp.posStatus_org().get().equals("1")){
            isStatus=true;
            content="组织位置信息已存在，是否重新定位覆盖？";
        }else{
            isStatus=false;
            content="您正在进行组织定位，是否定位？";
        }
        final NormalDialog dialog=new NormalDialog(context);
        dialog.content(content).style(NormalDialog.STYLE_TWO)
                .title("组织定位").titleTextSize(20f)
                .contentTextSize(15f)
                .titleTextColor(getResources().getColor(R.color.red))
                .titleLineColor((getResources().getColor(R.color.red)));
        if(isStatus){
            dialog.btnText("取消","重新定位");
        }else{
            dialog.btnText("取消","定位");
        }

        dialog.show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                LoadingDialog.getInstance(context).show();
                // The confirm button gets a fix and posts it with type "org" and status "1". A
                // failed fix only shows a toast and closes the dialog, since no switch is involved
                // here.
                LocationUtils.location(context, false, new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        if(aMapLocation.getErrorCode()==0){
                            updateUserLocation("1",aMapLocation.getLongitude(),aMapLocation.getLatitude(),"org");
                        }else{
                            ToastUtil.show(context,"获取位置信息失败");
                            LoadingDialog.getInstance(context).dismiss();
                        }
                    }
                });
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

}
