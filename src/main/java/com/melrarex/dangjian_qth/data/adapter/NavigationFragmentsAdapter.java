/*
 * Feeds a pager a fixed list of HearderViewPagerFragment pages with optional titles. The page
 * count comes from the list, and titles are looked up by the same index.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melrarex.dangjian_qth.ui.fragment.HearderViewPagerFragment;

import java.util.List;

public class NavigationFragmentsAdapter extends FragmentPagerAdapter {

    List<HearderViewPagerFragment> listView;
    String[] titles;

    public NavigationFragmentsAdapter(FragmentManager fm, List<HearderViewPagerFragment> list, String[] titles) {
        super(fm);
        this.listView = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return listView.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With a null titles array the base class title is used; otherwise titles needs at least
        // getCount() entries, or indexing throws.
        return titles == null ? super.getPageTitle(position) : titles[position];
    }

    @Override
    public int getCount() {
        return this.listView.size();
    }
}
