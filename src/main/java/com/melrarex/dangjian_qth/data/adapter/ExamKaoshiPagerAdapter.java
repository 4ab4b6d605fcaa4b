/*
 * Supplies a ViewPager with a newly built question view for each page. instantiateItem builds the
 * view, binds the KaoshiModel at that position, attaches it and returns it as the page key;
 * destroyItem detaches that same view. Views are not reused between pages.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.data.model.KaoshiModel;
import com.melrarex.dangjian_qth.ui.view.ExamKaoshiItem;
import com.melrarex.dangjian_qth.ui.view.ExamKaoshiItem_;

import java.util.List;

/**
 * 答题页,每页一道题。The list is held by reference; after the caller changes it and
 * notifies, every page is built again from the list.
 */
public class ExamKaoshiPagerAdapter extends PagerAdapter {
    Context context;
    List<KaoshiModel> list;

    public ExamKaoshiPagerAdapter(Context context, List<KaoshiModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so a plain identity check is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ExamKaoshiItem view = ExamKaoshiItem_.build(context);
        view.bind(list.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy each live page and call
        // instantiateItem again, which is how the rebuild after a notify happens.
        return POSITION_NONE;
    }
}
