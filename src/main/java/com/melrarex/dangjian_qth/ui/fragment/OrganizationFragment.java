/*
 * Hosts three tabbed child fragments in a ViewPager under a NavigationTabStrip, inside a
 * HeaderViewPager whose scrollable container follows the selected page. onCreate sets up the
 * action bar and fills the banner image list, then builds the tabs only if the fragment is already
 * visible; otherwise setUserVisibleHint builds them the first time it is shown while listview is
 * still empty. Building runs initScrollableLayout, initNavigationTabStrip, initViewPager and
 * initFragments in that chain, so listview is filled before anything reads from it.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NavigationFragmentsAdapter;
import com.melrarex.dangjian_qth.utils.HeaderViewPager;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_organization)
public class OrganizationFragment extends HearderViewPagerFragment {

    @ViewById
    NavigationTabStrip navigationTabStrip;
    @ViewById
    HeaderViewPager scrollableLayout;
    @ViewById
    ViewPager viewpager;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;

    private NavigationFragmentsAdapter adapter;
    /**
     * Child pages in tab order: index i is ViewPager position i and titles[i]. While empty it
     * means the tabs have not been built yet.
     */
    private List<HearderViewPagerFragment> listview = new ArrayList<HearderViewPagerFragment>();
    /**
     * The three titles line up with the three fragments added in initFragments.
     */
    String[] titles = {"进行中", "已完成", "活动计划"};
    @App
    MyApplication app;

    /**
     * Becomes true once views are bound, so setUserVisibleHint cannot build tabs into views that
     * do not exist yet.
     */
    private boolean isViewPrepared;
    private List<String> images = new ArrayList<String>();

    @AfterViews
    void onCreate() {
        initActionbar();
        initBanner();
        isViewLoad();
    }

    void isViewLoad() {
        if (!isViewPrepared) {
            if (getUserVisibleHint()) {
                LogC.d("mainActivity", "show");
                initScrollableLayout();
            }
        }
        isViewPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The emptiness check stops a second build, which would append three more fragments and
        // add another page listener.
        if (isViewPrepared && isVisibleToUser && listview.isEmpty()) {
            LogC.d("mainActivity", "org");
            initScrollableLayout();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    void initImages() {
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1491826508211&di=f1af5c8a1b7d2bc46b60696df8dda5dc&imgtype=0&src=http%3A%2F%2Fuploads.yjbys.com%2Fallimg%2F201605%2F3941-16052G5520M49.png");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1491826537093&di=765d20bb2043e4a6b93eaf289c3156ee&imgtype=0&src=http%3A%2F%2Fi2.sanwen8.cn%2Fdoc%2F1612%2F820-161219124P5.jpg");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1491826615596&di=c2ac4ec592ba1a8dff07d31d1163c2cb&imgtype=0&src=http%3A%2F%2Fimg.yanj.cn%2Feditor%2F20140311182517_86160.png");
    }

    void initBanner() {
        initImages();

    }

    /**
     * initViewPager runs first so the pager has its adapter before setViewPager binds the strip,
     * starting on tab 0.
     */
    void initNavigationTabStrip() {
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
        navigationTabStrip.setViewPager(viewpager, 0);
    }

    void initScrollableLayout() {
        initNavigationTabStrip();
        // listview.get(0) depends on initFragments having run; it matches the pager's starting
        // tab.
        scrollableLayout.setCurrentScrollableContainer(listview.get(0));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the header scrolling tied to the visible page; the pager position indexes
                // listview directly, so both orders must agree.
                scrollableLayout.setCurrentScrollableContainer(listview.get(position));
            }
        });

        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {

            }
        });
    }

    private void initViewPager() {
        initFragments();
        // Uses the child fragment manager so the pages belong to this fragment rather than to its
        // activity.
        adapter = new NavigationFragmentsAdapter(getChildFragmentManager(), listview, titles);
        viewpager.setAdapter(adapter);
        // A limit of 3 covers every other page of the three, so all of them stay alive and keep
        // their state when tabs switch.
        viewpager.setOffscreenPageLimit(3);
    }

    private void initFragments() {
        listview.add(new OrglifeMeetingFragment_());
        listview.add(new OrglifeCompleteFragment_());
        listview.add(new OrglifeDesignFragment_());
    }

    void initActionbar() {
        // Shared helper wires the back view; the title text is set here.
        Utils.initActionbar(getContext(), this, actionbar_back_title);
        actionbar_title.setText("网上组织生活");
    }
}
