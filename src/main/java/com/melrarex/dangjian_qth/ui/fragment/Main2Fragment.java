/*
 * Hosts two nested tab pages inside one fragment, a `MyViewPager` driven by a
 * `NavigationTabStrip`, under an action bar with a notification icon. `onCreate` sets up the
 * action bar and then calls `initNavigation`. That calls `initViewPager`, which builds the
 * fragment list before creating the adapter, and only afterwards binds the strip to the pager. The
 * same `titles` array feeds both the adapter and the strip, so tab labels line up with pages by
 * index.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NavigationFragmentsAdapter;
import com.melrarex.dangjian_qth.ui.activity.InfoNotifyActivity_;
import com.melrarex.dangjian_qth.ui.customview.MyViewPager;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_menhu)
public class Main2Fragment extends HearderViewPagerFragment {
    @App
    MyApplication app;
    @ViewById
    MyViewPager viewpager;
    @ViewById
    NavigationTabStrip navigationTabStrip;
    @ViewById
    View actionbar_back_title;
    @ViewById
    LinearLayout actionbar_layout;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView right_icon;
    /**
     * Index-aligned with `fragments`: entry 0 labels `MenHuFragment_` and entry 1 labels
     * `QunzhongMapFragment_`.
     */
    String[] titles={"组织工作","党建地图"};
    NavigationFragmentsAdapter adapter;
    List<HearderViewPagerFragment> fragments = new ArrayList<>();

    @AfterViews
    void onCreate() {
        initActionbar();
        initNavigation();
    }

    void initFragments() {
        // Appends without clearing, so the pages are built only once, from the single
        // `initViewPager` call in `onCreate`.
        fragments.add(new MenHuFragment_());
        fragments.add(new QunzhongMapFragment_());


    }



    void initActionbar() {
        Utils.initActionbar(getContext(), this, actionbar_back_title);
        actionbar_title.setText("智慧党建");
        right_icon.setText(getString(R.string.main_info_icon));
        right_icon.setTextSize(30);
        right_icon.setTypeface(app.iconfont);
        right_icon.setVisibility(View.VISIBLE);
        // When the stored user id is empty, the whole action bar layout is hidden, including the
        // notification icon.
        if (app.sp.id().get().equals("")){
            actionbar_layout.setVisibility(View.GONE);
        }
    }
    @Click
    void right_icon(){
        Intent intent = new Intent(getContext(), InfoNotifyActivity_.class);
        startActivity(intent);
    }

    void initViewPager() {
        // 调用adapter之前，一定要先得到FragmentList
        initFragments();
        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        adapter = new NavigationFragmentsAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // With only two pages, a limit of 3 keeps every page alive, so swiping never destroys and
        // rebuilds either one.
        viewpager.setOffscreenPageLimit(3);
    }

    void initNavigation() {
        initViewPager();
        navigationTabStrip.setTitles(titles);
        navigationTabStrip.setTitleSize(getResources().getDimensionPixelSize(R.dimen.txt_titile_size));
        navigationTabStrip.setStripColor(Color.RED);
        navigationTabStrip.setStripWeight(3);
        navigationTabStrip.setStripFactor(2);
        navigationTabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        navigationTabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        navigationTabStrip.setTypeface("fonts/typeface.ttf");
        navigationTabStrip.setCornersRadius(3);
        navigationTabStrip.setAnimationDuration(300);
        navigationTabStrip.setInactiveColor(Color.GRAY);
        navigationTabStrip.setActiveColor(Color.BLACK);
        // Bound after the pager has its adapter, and starting at index 0 to match
        // `setCurrentItem(0)`.
        navigationTabStrip.setViewPager(viewpager, 0);
    }

    @Override
    public View getScrollableView() {
        return null;
    }
}
