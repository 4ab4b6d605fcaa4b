/*
 * Shows the signed-in user's profile page. After the views are bound, it sets up the action bar,
 * applies the app's icon font to the icon text views, and fills the nickname, account and avatar
 * from stored preferences. It can also hide the check-in section. Each clickable row opens its own
 * activity. The profile row is started with request code 9, so onActivityResult reloads the avatar
 * when that screen returns. isViewPrepared becomes true once onCreate has run, and
 * setUserVisibleHint acts only after that point.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.ui.activity.CheckInActivity_;
import com.melrarex.dangjian_qth.ui.activity.InfoNotifyActivity_;
import com.melrarex.dangjian_qth.ui.activity.MyIntegralActivity_;
import com.melrarex.dangjian_qth.ui.activity.OffLineActivity_;
import com.melrarex.dangjian_qth.ui.activity.RankingActivity_;
import com.melrarex.dangjian_qth.ui.activity.SettingActivity_;
import com.melrarex.dangjian_qth.ui.activity.UserInfoActivity_;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 我的Fragment
 */
@EFragment(R.layout.fragment_myperson)
public class MyPersonFragment extends HearderViewPagerFragment {

    private boolean isViewPrepared;

    @AfterViews
    void onCreate() {
        initActionbar();
        initView();
        isViewLoad();
        if(Utils.verForm(app.sp.username().get())){
            //用户名通过校验时隐藏签到view
            checkin_show_layout.setVisibility(View.GONE);
        }

    }


    /**
     * Marks the view as prepared. onCreate calls this, which lets setUserVisibleHint tell whether
     * binding has already finished.
     */
    void isViewLoad() {
        if (!isViewPrepared && getUserVisibleHint()) { //视图处理好  并且    用户处于可见状态
        }

        isViewPrepared = true;

    }

    /**
     * The pager calls this when the page's visibility changes, and the call can come before the
     * views exist. For that reason isViewPrepared is checked before anything is done.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isViewPrepared && isVisibleToUser) { //视图处理好  并且    用户处于可见状态
            LogC.d("mainActivity", "person");
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @ViewById
    View actionbar_back_title;

    @ViewById
    TextView actionbar_title;

    /**
     * The icon text views draw glyphs from app.iconfont, so their typeface is set before they are
     * shown. The avatar URL is the base URL joined with the stored image path. If loading fails,
     * Glide shows the default avatar.
     */
    void initView() {
        right_txt_icon.setTypeface(app.iconfont);
        right_txt_icon1.setTypeface(app.iconfont);
        right_txt_icon2.setTypeface(app.iconfont);
        right_txt_icon3.setTypeface(app.iconfont);
        right_txt_icon4.setTypeface(app.iconfont);
        right_txt_icon5.setTypeface(app.iconfont);
        right_txt_icon6.setTypeface(app.iconfont);
        laba_icon.setTypeface(app.iconfont);
        plan_icon.setTypeface(app.iconfont);
        download_icon.setTypeface(app.iconfont);
        jifen_icon.setTypeface(app.iconfont);
        singin_icon.setTypeface(app.iconfont);
        setting_icon.setTypeface(app.iconfont);
        nickname_text.setText(app.sp.nickname().get());
        // The account label is a fixed prefix followed by the stored username. For example, a
        // username of abc shows as 账号：abc.
        username_text.setText("账号："+app.sp.username().get());

        Glide.with(this).load(app.url.getBaseUrl() + app.sp.userImg().get())
                .error(R.mipmap.default_touxiang)
                .into(touxiang_image);


    }

    void initActionbar() {
        Utils.initActionbar(getContext(), this, actionbar_back_title);
        actionbar_title.setText("我的");
    }

    @ViewById
    TextView right_txt_icon,
             right_txt_icon1,
             right_txt_icon2,
             right_txt_icon3,
             right_txt_icon4,
             right_txt_icon5,
             right_txt_icon6,
             laba_icon,
             plan_icon,
             download_icon,
             jifen_icon,
             singin_icon,
             setting_icon;

    /**
     * Starts the user info screen for a result with request code 9. onActivityResult matches that
     * code to refresh the avatar after the screen closes.
     */
    @Click
    void user_layout() {
        Intent intent = new Intent(getContext(), UserInfoActivity_.class);
        startActivityForResult(intent,9);
    }

    @Click
    void notify_layout() {
        Intent intent = new Intent(getContext(), InfoNotifyActivity_.class);
        startActivity(intent);
    }


    @Click
    void checkin_layout() {
        Intent intent = new Intent(getContext(), CheckInActivity_.class);
        startActivity(intent);
    }

    @Click
    void offline_layout() {
        Intent intent = new Intent(getContext(), OffLineActivity_.class);
        startActivity(intent);
    }

    @Click
    void layout_ranking() {
        Intent intent = new Intent(getContext(), RankingActivity_.class);
        startActivity(intent);
    }

    @Click
    void integral_layout() {
        Intent intent = new Intent(getContext(), MyIntegralActivity_.class);
        startActivity(intent);
    }

    @Click
    void setting_layout() {
        Intent intent = new Intent(getContext(), SettingActivity_.class);
        startActivity(intent);
        Utils.addActivity(getActivity());
    }

    @ViewById
    RoundedImageView touxiang_image;

    @ViewById
    TextView nickname_text,username_text;

    @App
    MyApplication app;

    @ViewById
    View checkin_show_layout;

    /**
     * Returns null, so this page offers no scrollable view to the header pager parent.
     */
    @Override
    public View getScrollableView() {
        return null;
    }


    /**
     * Only request code 9 triggers a reload, and the result code is not checked, so the avatar
     * reloads however the user info screen was left. The reload uses the same URL and fallback
     * image as initView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 9){
            Glide.with(this).load(app.url.getBaseUrl() + app.sp.userImg().get())
                    .error(R.mipmap.default_touxiang)
                    .into(touxiang_image);
        }
    }
}
