/*
 * Builds the Discover tab: a set of entries that each open another screen, plus a circle-count
 * badge, txt_count. Most entries start an activity with no extras. Three of them open
 * WebViewCameraActivity_ with a url extra and a systemid label; two build that url from the stored
 * user id, and the org transfer entry also uses the org id and role. The badge is refreshed in
 * onResume and whenever PushCircleLinear calls back under the key "DiscoverFragment". The
 * visibility hooks here only set a flag or log, and load nothing.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrivex.friends.activity.FriendsCircleActivity_;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.ui.activity.ErweimaActivity_;
import com.melrarex.dangjian_qth.ui.activity.NearbyActivityActivity_;
import com.melrarex.dangjian_qth.ui.activity.NearbyDangyuanActivity_;
import com.melrarex.dangjian_qth.ui.activity.NearbyOrganzationActivity_;
import com.melrarex.dangjian_qth.ui.activity.RongyunChatListActivity_;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.ui.activity.WeixinyuanActivity_;
import com.melrarex.dangjian_qth.ui.activity.XianFengMenuActivity_;
import com.melrarex.dangjian_qth.ui.customview.PushCircleLinear;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import q.rorbin.badgeview.QBadgeView;

@EFragment(R.layout.fragment_discover)
public class DiscoverFragment extends HearderViewPagerFragment {
    @ViewById
    View xianfengwang_layout,actionbar_back_title;
    @ViewById
    TextView actionbar_title, friends_icon, saoyisao_icon, dangfei_icon, guanxi_icon,
            fujinOrg_icon, right_txt_icon, right_txt_icon1, right_txt_icon1_dangfei,
            right_txt_icon1_guanxi, right_txt_icon3,  zhiyuanfuwu_icon,txt_count,
            xianfengwang_icon,right_txt_icon6,right_txt_icon7,right_txt_icon8,right_txt_icon9,
            fujinactivity_icon ,wenxinyuan_icon,back_icon;

    @ViewById
    FrameLayout image_View;
    @ViewById
    RoundedImageView touxiang_image;
    @App
    MyApplication app;
    @AfterViews
    void onCreate() {
        initActionbar();
        isViewLoad();
        initBadgeView();
        //隐藏先锋网进入权限
        if (Utils.verForm(app.sp.username().get())) {
            xianfengwang_layout.setVisibility(View.GONE);
        }

        PushCircleLinear.addLinear("DiscoverFragment", new PushCircleLinear.OnCircleLinear() {
            @Override
            public void circleCount(int count) {
                int cou = app.sp.circleCount().get();
                if (cou == 0)
                    txt_count.setVisibility(View.GONE);
                else{
                    txt_count.setVisibility(View.VISIBLE);
                    txt_count.setText(""+cou);
                }
            }
        });
    }
    QBadgeView badgeView;
    void initBadgeView() {

    }

    /**
     * Set true only in isViewLoad; neither visibility hook loads any data.
     */
    private boolean isViewPrepared;

    void isViewLoad() {
        if (!isViewPrepared && getUserVisibleHint()) {

        }
        isViewPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isViewPrepared && isVisibleToUser) {
            LogC.d("mainActivity", "discover");
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    void initActionbar() {
        Utils.initActionbar(getContext(),this,actionbar_back_title);
        actionbar_title.setText("发现");

        // Each of these TextViews gets app.iconfont, so its text is drawn in the app's icon font.
        friends_icon.setTypeface(app.iconfont);
        saoyisao_icon.setTypeface(app.iconfont);
        dangfei_icon.setTypeface(app.iconfont);
        guanxi_icon.setTypeface(app.iconfont);
        fujinOrg_icon.setTypeface(app.iconfont);

        right_txt_icon.setTypeface(app.iconfont);
        right_txt_icon1.setTypeface(app.iconfont);
        right_txt_icon1_dangfei.setTypeface(app.iconfont);
        right_txt_icon1_guanxi.setTypeface(app.iconfont);
        right_txt_icon3.setTypeface(app.iconfont);
        xianfengwang_icon.setTypeface(app.iconfont);
        right_txt_icon6.setTypeface(app.iconfont);
        right_txt_icon7.setTypeface(app.iconfont);
        right_txt_icon8.setTypeface(app.iconfont);
        right_txt_icon9.setTypeface(app.iconfont);
        fujinactivity_icon.setTypeface(app.iconfont);
        wenxinyuan_icon.setTypeface(app.iconfont);
        zhiyuanfuwu_icon.setTypeface(app.iconfont);
    }

    @Click
    void saoyisao_layout() {
        Intent intent = new Intent(getContext(), ErweimaActivity_.class);
        startActivity(intent);
    }

    @Click
    void dangfei_layout() {
        Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
        // The url is a path starting with "/" that carries only the stored user id; the systemid
        // extra is the screen label.
        intent.putExtra("url", "/partyduesrec/calPartydues.action?userid="+MyApplication.app.sp.id().get());
        intent.putExtra("systemid", "党费计算器");
        startActivity(intent);
    }

    @Click
    void guanxi_layout() {
        Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
        // Users whose stored role contains "管理员" get the openneibuzhuanchu path, and everyone else
        // gets the ForDy variant. Both pass the stored org id as groupId and the user id as
        // userid.
        if(app.sp.role().get().contains("管理员")){
            intent.putExtra("url", "/insideorgchange/openneibuzhuanchu.action?groupId=" + MyApplication.app.sp.orgId().get()+"&userid="+MyApplication.app.sp.id().get());
        }else{
            intent.putExtra("url", "/insideorgchange/openneibuzhuanchuForDy.action?groupId=" + MyApplication.app.sp.orgId().get()+"&userid="+MyApplication.app.sp.id().get());
        }
        intent.putExtra("systemid", "组织关系转接申请");
        startActivity(intent);
    }

    @Click
    void friends_layout() {
        Intent intent = new Intent(getActivity(), FriendsCircleActivity_.class);
        startActivity(intent);
    }

    @Click
    void nearby_org() {
        Intent intent = new Intent(getActivity(), NearbyOrganzationActivity_.class);
        startActivity(intent);
    }

    @Click
    void nearby_dangyuan() {
        startActivity(new Intent(getActivity(), NearbyDangyuanActivity_.class));
    }

    @Click
    void chat_layout() {
        startActivity(new Intent(getActivity(), RongyunChatListActivity_.class));
    }

    @Click
    void nearby_activity() {
        Intent intent = new Intent(getActivity(), NearbyActivityActivity_.class);
        startActivity(intent);
    }

    @Click
    void xianfengwang_layout() {
        Intent intent = new Intent(getActivity(), XianFengMenuActivity_.class);
        startActivity(intent);
    }

    @Click
    void zhiyuanfuwu_layout() {
        Intent intent = new Intent(getActivity(), WebViewCameraActivity_.class);
        // Unlike the other web entries, this one prefixes app.url.getBaseUrl() and sends no user
        // id.
        intent.putExtra("url", app.url.getBaseUrl() + "/commonportal?portalid=4028b05a63b0bee00163b0c82241000b");
        intent.putExtra("systemid", "志愿服务");
        startActivity(intent);
    }

    @Click
    void weixinyuan_layout() {

        Intent intent = new Intent(getActivity(), WeixinyuanActivity_.class);
        startActivity(intent);
    }
    @Override
    public void onResume() {
        super.onResume();
        int cou = app.sp.circleCount().get();
        if (cou == 0)
            txt_count.setVisibility(View.GONE);
        else {
            txt_count.setVisibility(View.VISIBLE);
            txt_count.setText("" + cou);
        }
    }
    @Override
    public View getScrollableView() {
        return null;
    }
}
