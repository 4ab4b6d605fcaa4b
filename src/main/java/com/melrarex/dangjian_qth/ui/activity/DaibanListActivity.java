/*
 * Presents two tabs, "代办" and "已办", as DaibanFragment_ and YiBanFragment_ inside a ViewPager, with
 * a NavigationTabStrip bound to that pager. The titles array labels the tabs in both the pager
 * adapter and the strip, so fragments and titles pair up by index. Leaving through the action bar
 * back icon or the hardware back key sets result code 9 for the calling screen. onResume and
 * onPause are passed on to JPush.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NavigationFragmentsAdapter;
import com.melrarex.dangjian_qth.ui.fragment.DaibanFragment_;
import com.melrarex.dangjian_qth.ui.fragment.HearderViewPagerFragment;
import com.melrarex.dangjian_qth.ui.fragment.YiBanFragment_;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_daiban_list)
public class DaibanListActivity extends BaseActivity {

    @App
    MyApplication app;
    /**
     * Fragments in tab order; index 0 pairs with titles[0] and index 1 with titles[1], so adding a
     * tab needs an entry in both.
     */
    private List<HearderViewPagerFragment> listview = new ArrayList<HearderViewPagerFragment>();

    private NavigationFragmentsAdapter adapter;

    @ViewById
    ViewPager viewpager;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;

    @ViewById
    NavigationTabStrip navigationTabStrip;

    String[] titles = new String[]{"代办", "已办"};

    @AfterViews
    void onCreate() {
        // The tab strip is set up before the action bar, and its setup builds the pager adapter
        // first.
        initNavigationTabStrip();
        initActionbar();
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("处理事项");
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
    }

    void initNavigationTabStrip() {
        // Gives the pager its adapter before setViewPager below binds the strip to it.
        initViewPager();
        navigationTabStrip.setTitles(titles);
        navigationTabStrip.setTitleSize(getResources().getDimensionPixelSize(R.dimen.txt_titile_size));
        navigationTabStrip.setStripColor(Color.RED);
        navigationTabStrip.setStripWeight(3);
        navigationTabStrip.setStripFactor(2);
        navigationTabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        navigationTabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        navigationTabStrip.setCornersRadius(3);
        navigationTabStrip.setAnimationDuration(300);
        navigationTabStrip.setInactiveColor(Color.GRAY);
        navigationTabStrip.setActiveColor(Color.BLACK);
        // Binds the strip to the pager and selects index 0, the first tab.
        navigationTabStrip.setViewPager(viewpager, 0);
    }

    private void initViewPager() {
        initFragments();
        adapter = new NavigationFragmentsAdapter(getSupportFragmentManager(), listview, titles);
        viewpager.setAdapter(adapter);

    }

    private void initFragments() {
        listview.add(new DaibanFragment_());
        listview.add(new YiBanFragment_());
    }

    @Click
    void back_icon() {
        // The result is set before finish so that the caller receives code 9.
        setResult(9);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets the same code 9 as the back icon, then returns the default handling, so the key
            // still closes the screen.
            setResult(9);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told when this screen gains and loses focus; the matching call is in onPause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
