/*
 * Shows two ranking pages in a ViewPager, with a radio button for each page kept in step with the
 * pager. The order in which initFragments adds the fragments fixes page 0 as the plan ranking,
 * built with the planModel extra, and page 1 as the period ranking. Swiping checks the matching
 * radio button, and clicking a radio button moves the pager to its index. Both directions rely on
 * those two fixed indices.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NavigationFragmentsAdapter;
import com.melrarex.dangjian_qth.data.model.PlanListModel;
import com.melrarex.dangjian_qth.ui.fragment.HearderViewPagerFragment;
import com.melrarex.dangjian_qth.ui.fragment.PeriodRankingFragment_;
import com.melrarex.dangjian_qth.ui.fragment.PlanRankingFragment_;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ranking)
public class RankingActivity extends BaseActivity {
	@App
	MyApplication app;
	@ViewById
	View actionbar_back_group;
	@ViewById
	TextView back_group_icon;
	@ViewById
	ViewPager rankingViewPager;
	/**
	 * Passed into the plan-ranking fragment through its generated builder, so it must be in the
	 * launching intent.
	 */
	@Extra
	PlanListModel planModel;
	@ViewById
	RadioGroup group;
	@ViewById
	RadioButton radio_plan;
	@ViewById
	RadioButton radio_period;
	NavigationFragmentsAdapter adapter;
	List<HearderViewPagerFragment> fragments = new ArrayList<HearderViewPagerFragment>();

	@AfterViews
	void onCreate() {
		initActionbar();
		initViewPager();
	}

	void initViewPager() {
		// The fragment list must be filled before the adapter is built, since the adapter is given
		// this list.
		initFragments();
		adapter = new NavigationFragmentsAdapter(getSupportFragmentManager(),
				fragments, null);
		rankingViewPager.setAdapter(adapter);
		rankingViewPager.setCurrentItem(0);
		rankingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Any position other than 0 checks the period button, which is correct because
				// there are exactly two pages.
				if (position == 0) {
					radio_plan.setChecked(true);
				} else {
					radio_period.setChecked(true);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		
	}

	@Click
	void radio_plan() {
		rankingViewPager.setCurrentItem(0);
	}

	@Click
	void radio_period() {
		rankingViewPager.setCurrentItem(1);
	}

	@Click
	void back_group_icon() {
		finish();
	}

	void initFragments() {
		// Adding order is the page order; radio_plan and radio_period assume plan at index 0 and
		// period at index 1.
		fragments
				.add(PlanRankingFragment_.builder().planModel(planModel).build());
		fragments.add(new PeriodRankingFragment_());
	}

	void initActionbar() {
		Utils.initActionbar(this, actionbar_back_group);
		back_group_icon.setTypeface(app.iconfont);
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
