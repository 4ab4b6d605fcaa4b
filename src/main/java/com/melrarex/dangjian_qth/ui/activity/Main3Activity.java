/*
 * Portal screen: it places a single Main2Fragment_ into menhu_fragment, clears and re-requests the
 * stored location in the same way as Main2Activity, and offers a logout. The logout clears
 * preferences, closes every activity and opens the login screen.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.ui.fragment.Main2Fragment_;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.LocationUtils;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 门户
 */
@EActivity(R.layout.activity_main_menhu)
public class Main3Activity extends BaseActivity {
    @App
    MyApplication app;
    @ViewById
    RelativeLayout actionbar;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    TextView right_icon;
    Context context;
    @AfterViews
    void onCreate(){
        context = this;
        initActionbar();
        location();
        // Main2Fragment_ is placed directly into menhu_fragment, with no pager or tab bar around
        // it.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.menhu_fragment, new Main2Fragment_());
        fragmentTransaction.commit();
    }
    void location(){
        app.sp.posX().put("");
        app.sp.posY().put("");
        LocationUtils.location(this, false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogC.d("定位模式", aMapLocation.getLongitude() + ":" + aMapLocation.getLatitude());
                // Only a latitude above 0 is stored. Otherwise posX and posY stay as the empty
                // strings set just above.
                if(aMapLocation.getLatitude() > 0){
                    app.sp.posX().put(aMapLocation.getLongitude()+"");
                    app.sp.posY().put(aMapLocation.getLatitude()+"");
                }else {
                    ToastUtil.show(context, "获取位置信息失败");
                }
                LocationUtils.onDestroy();
            }
        });
    }
    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        // The action bar is set to GONE, so the title, back icon and logout label set below show
        // only if the bar is made visible again.
        actionbar.setVisibility(View.GONE);
        actionbar_title.setText("门户");
        back_icon.setVisibility(View.VISIBLE);
        back_icon.setTypeface(MyApplication.app.iconfont);
        // The logout label is shown only when a user id is stored, meaning a login has gone
        // through writeSp.
        if(!app.sp.id().get().equals("")){
            right_icon.setText("退出登录");
            right_icon.setVisibility(View.VISIBLE);
        }
    }
    @Click
    void right_icon(){
        // Preferences are cleared and every activity is closed before the login screen starts, so
        // no earlier screen is left behind it.
        Utils.clearSp();
        Utils.finishAllActivity(this);
        Intent intent = new Intent(this, LoginInputActivity_.class);
        startActivity(intent);
        finish();
    }
    @Click
    void back_icon(){finish();}
}
