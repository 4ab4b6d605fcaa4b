/*
 * A container with three ranking tabs (organisation learning, inside-organisation and personal
 * learning), each one a child fragment in a ViewPager controlled by a NavigationTabStrip. Each
 * child is built with type "2". initNavigation first builds the pager and its adapter, and only
 * then styles the strip and attaches it to the pager.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.data.adapter.NavigationFragmentsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 学习排行榜 期次排行榜
 */
@EFragment(R.layout.fragment_period_ranking)
public class PeriodRankingFragment extends HearderViewPagerFragment {
    NavigationFragmentsAdapter adapter;
    @ViewById
    NavigationTabStrip navigationTabStrip;
    @ViewById
    ViewPager viewpager;
    /**
     * Tab titles match the fragments list by index, so the two must stay in the same order and
     * have the same length.
     */
    String[] titles = {"组织学习排行", "组织内排行", "个人学习排行"};
    List<HearderViewPagerFragment> fragments = new ArrayList<>();

    @AfterViews
    void onCreate() {
        initNavigation();
    }

    void initFragments() {
        // Each child gets type "2"; in PersonalLearningFragment any type other than "1" selects
        // the "获得学时" labels and the praise adapter.
        fragments.add((OrganizationLearningFragment_.builder().type("2").build()));
        fragments.add((OrganiztionInteriorFragment_.builder().type("2").build()));
        fragments.add(PersonalLearningFragment_.builder().type("2").build());
    }

    void initViewPager() {
        initFragments();
        adapter = new NavigationFragmentsAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // With only three pages, this limit keeps every page alive once it has been created, so
        // switching tabs does not rebuild them.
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
        // Attaches the strip to the pager at index 0, the same page selected by setCurrentItem(0)
        // above.
        navigationTabStrip.setViewPager(viewpager, 0);
    }

    @Override
    public View getScrollableView() {
        return null;
    }
}
