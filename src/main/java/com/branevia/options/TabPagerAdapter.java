/*
 * Feeds a ViewPager one ParentFragment per page, using titles in parallel with fragments.
 */
package com.branevia.options;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branevia.options.parentclass.ParentFragment;

import java.util.List;

/**
 * 页签分页：每页一个碎片页，标题取titles中同序号的一项。
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
	/**
	 * The lists are kept by reference, so later changes to them show up here. titles must have at
	 * least as many entries as fragments, or getPageTitle throws.
	 */
	private final List<ParentFragment> fragments;
	private final List<String> titles;

	public TabPagerAdapter(FragmentManager fm, List<ParentFragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the fragment manager does not already hold a
		// fragment for this position.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
