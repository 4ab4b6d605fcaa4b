/*
 * Notification centre with four pages, each built from the same fragment but given a different
 * type label. A ViewPager shows the pages, and three radio buttons stay in step with it in both
 * directions: a click moves the pager, and a page change checks the matching button. The action
 * bar has a button that opens the send list and a search button that only shows a toast. JPush is
 * told about resume and pause so its lifecycle follows this activity.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NavigationFragmentsAdapter;
import com.melrarex.dangjian_qth.ui.fragment.HearderViewPagerFragment;
import com.melrarex.dangjian_qth.ui.fragment.NotityDaibanFragment_;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_notify)
public class InfoNotifyActivity extends BaseActivity {

    @App
    MyApplication app;

    @ViewById
    ViewPager notify_viewpager;
    @ViewById
    RadioGroup group;
    @ViewById
    RadioButton radio_person;
    @ViewById
    RadioButton radio_system;
    @ViewById
    RadioButton radio_daiban;

    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;

    @ViewById
    TextView right_icon;
    @ViewById
    TextView right_icon2;
    @ViewById
    TextView back_icon;

    List<HearderViewPagerFragment> fragments;
    NavigationFragmentsAdapter adapter;

    @AfterViews
    void onCreate() {
        initActionbar();
        initViewPager();
    }

    /**
     * initFragments must run first, because the adapter is built from the fragments list.
     */
    void initViewPager(){
        initFragments();
        adapter = new NavigationFragmentsAdapter(
                getSupportFragmentManager(), fragments, null);
        notify_viewpager.setAdapter(adapter);

        notify_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Positions map to buttons as 0 to-do, 1 system and 2 personal. Page 3 (the timed
                // list) has no radio button, so the group is cleared and none shows as selected.
                // With no click handler for it, page 3 is reached only by swiping.
                if (position == 0) {
                    radio_daiban.setChecked(true);
                }
                if(position == 1){
                    radio_system.setChecked(true);
                }
                if (position == 2) {
                    radio_person.setChecked(true);
                }
                if (position == 3) {
                    group.clearCheck();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // With four pages in total, a limit of 4 keeps every page alive, so no fragment is rebuilt
        // when the user swipes away and back.
        notify_viewpager.setOffscreenPageLimit(4);
    }

    void initFragments(){
        fragments = new ArrayList<>();
        // The order here must match the position-to-radio mapping in onPageSelected and the
        // indexes used by the click handlers.
        fragments.add(NotityDaibanFragment_.builder().type("待办").build());
        fragments.add(NotityDaibanFragment_.builder().type("系统").build());
        fragments.add(NotityDaibanFragment_.builder().type("个人").build());
        fragments.add(NotityDaibanFragment_.builder().type("定时").build());
    }

    void initActionbar(){
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("消息通知");
        back_icon.setVisibility(View.VISIBLE);
        back_icon.setTypeface(app.iconfont);

        right_icon.setText(getResources().getString(R.string.send_info_icon));
        right_icon.setTextSize(20.0f);
        right_icon.setTypeface(app.iconfont);
        right_icon.setVisibility(View.VISIBLE);

        right_icon2.setText(getResources().getString(R.string.search2_icon));
        right_icon2.setTextSize(18.0f);
        right_icon2.setTypeface(app.iconfont);
        right_icon2.setVisibility(View.VISIBLE);
    }

    /**
     * Clicking a radio button moves the pager. The page listener then checks the same button
     * again, which has no further effect.
     */
    @Click
    void radio_daiban() {
        notify_viewpager.setCurrentItem(0);
    }

    @Click
    void radio_system() {
        notify_viewpager.setCurrentItem(1);
    }

    @Click
    void radio_person() {
        notify_viewpager.setCurrentItem(2);
    }

    @Click
    void back_icon() {
        finish();
    }

    @Click
    void right_icon(){
        Intent intent = new Intent(this, SendListActivity_.class);
        startActivity(intent);
    }

    @Click
    void right_icon2() {
        // Search has no function yet, so it only shows a "not yet online" message.
        Toast.makeText(this,"功能还未上线",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush's onResume and onPause are called in step with this activity's own lifecycle
        // calls.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
