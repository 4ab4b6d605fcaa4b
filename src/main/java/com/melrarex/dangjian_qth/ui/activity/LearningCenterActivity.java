/*
 * Builds a three-tab learning center: plan, course and note pages in a ViewPager, linked to a
 * NavigationTabStrip. `onCreate` sets up the action bar and then `initNavigationView`. That call
 * builds the fragments and adapter before styling the strip and binding it to the pager. The
 * `titles` array goes to both the adapter and the strip, so its order must match the order of
 * `fragmens`. JPush is told of each resume and pause.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NavigationFragmentsAdapter;
import com.melrarex.dangjian_qth.ui.fragment.HearderViewPagerFragment;
import com.melrarex.dangjian_qth.ui.fragment.MyCourseFragment;
import com.melrarex.dangjian_qth.ui.fragment.MyCourseFragment_;
import com.melrarex.dangjian_qth.ui.fragment.MyPlanFragment;
import com.melrarex.dangjian_qth.ui.fragment.MyPlanFragment_;
import com.melrarex.dangjian_qth.ui.fragment.NoteFragment;
import com.melrarex.dangjian_qth.ui.fragment.NoteFragment_;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_learning_center)
public class LearningCenterActivity extends BaseActivity {
	@ViewById
	View actionbar_back_title;
	@ViewById
	TextView back_icon;
	@ViewById
	TextView actionbar_title;
	@ViewById
	NavigationTabStrip navigationTabStrip;
	@ViewById
	ViewPager viewpager;
	@App
	MyApplication app;
	MyCourseFragment myCourseFragment;
	MyPlanFragment myPlanFragment;
	NoteFragment noteFragment;

	NavigationFragmentsAdapter adapter;
	/**
	 * Entry i labels page i in both the pager adapter and the tab strip, so reordering it means
	 * reordering `initFragments` too.
	 */
	String[] titles = { "我的计划", "我的课程", "我的笔记" };
	/**
	 * Filled only by `initFragments`; each call appends three more pages, so it is meant to run
	 * once.
	 */
	List<HearderViewPagerFragment> fragmens = new ArrayList<HearderViewPagerFragment>();

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@AfterViews
	void onCreate() {
		initActionbar();
		initNavigationView();
	}

	private void initActionbar() {
		Utils.initActionbar(this, actionbar_back_title);
		back_icon.setTypeface(app.iconfont);
		back_icon.setVisibility(View.VISIBLE);
		actionbar_title.setText("学习中心");
	}

	void initFragments() {
		// The underscore subclasses are the AndroidAnnotations-generated versions that perform the
		// fragments' injection, so they are instantiated instead of the base classes.
		myPlanFragment = new MyPlanFragment_();
		myCourseFragment = new MyCourseFragment_();
		noteFragment = new NoteFragment_();
		// Insertion order (plan, course, note) must line up with `titles`.
		fragmens.add(myPlanFragment);
		fragmens.add(myCourseFragment);
		fragmens.add(noteFragment);
	}

	void initViewPager() {
		initFragments();
		adapter = new NavigationFragmentsAdapter(getSupportFragmentManager(),
				fragmens, titles);
		viewpager.setAdapter(adapter);
		// Page 0 is the plan tab; `setViewPager(viewpager, 0)` below selects the same tab.
		viewpager.setCurrentItem(0);
		// With three pages the farthest neighbour is two away, so a limit of 3 keeps every page
		// alive while swiping.
		viewpager.setOffscreenPageLimit(3);
	}
	
	void initNavigationView() {
		// The pager must already have its adapter before the strip is attached to it at the end of
		// this method.
		initViewPager();
		navigationTabStrip.setTitles(titles);
        navigationTabStrip.setTitleSize(getResources().getDimensionPixelSize(R.dimen.txt_titile_size));
        navigationTabStrip.setStripColor(Color.RED);
        navigationTabStrip.setStripWeight(3);
        navigationTabStrip.setStripFactor(2);
        navigationTabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        navigationTabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        // Loaded from the app's assets by path.
        navigationTabStrip.setTypeface("fonts/typeface.ttf");
        navigationTabStrip.setCornersRadius(3);
        navigationTabStrip.setAnimationDuration(300);
        navigationTabStrip.setInactiveColor(Color.GRAY);
        navigationTabStrip.setActiveColor(Color.BLACK);
		navigationTabStrip.setViewPager(viewpager, 0);
	}

	@Click
	void back_icon() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush expects `onResume` and `onPause` calls to be paired with the activity lifecycle.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
}
