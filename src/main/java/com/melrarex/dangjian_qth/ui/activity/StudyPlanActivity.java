/*
 * Shows one study plan passed in as an extra: a header with its title and date range, an action
 * bar with back and ranking icons, and a header-scrolling pager that holds a single task fragment
 * for the plan. Once views are bound, the header is filled first, then the action bar, then the
 * fragment list, adapter and pager are built. Only after that is the first fragment handed to the
 * HeaderViewPager as its scrollable container. The public updateTastCount sets the count label
 * from outside this class, and JPush is told of each resume and pause.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NavigationFragmentsAdapter;
import com.melrarex.dangjian_qth.data.model.PlanListModel;
import com.melrarex.dangjian_qth.ui.fragment.HearderViewPagerFragment;
import com.melrarex.dangjian_qth.ui.fragment.TaskFragment;
import com.melrarex.dangjian_qth.ui.fragment.TaskFragment_;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.HeaderViewPager;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_studypan)
public class StudyPlanActivity extends BaseActivity {
    @App
    MyApplication app;

    @Extra
    PlanListModel planModel;

    @ViewById
    View actionbar_back_title;

    @ViewById
    ViewPager viewpager;

    @ViewById
    HeaderViewPager scrollableLayout;

    @ViewById
    TextView text_count;

    @ViewById
    TextView text_plan_title;
    @ViewById
    TextView text_plan_date;

    @ViewById
    TextView actionbar_title;

    @ViewById
    TextView back_icon;

    @ViewById
    TextView right_icon;

    NavigationFragmentsAdapter adapter;
    List<HearderViewPagerFragment> listview = new ArrayList<HearderViewPagerFragment>();
    /**
     * One empty tab title, matching the single fragment that initFragments adds.
     */
    String[] titles = {""};

    @AfterViews
    void onCreate() {
        initView();
        initActionbar();
        initHeaderViewPager();
    }

    void initView() {
        // Without a plan the title and date views keep whatever the layout gives them.
        if (planModel != null) {
            text_plan_title.setText(planModel.getTitle());
            // Both dates are formatted as year/month/day and joined by " 至 " into a single range
            // line.
            text_plan_date.setText(Utils.DateToString(planModel.getStartDate(), "yyyy/MM/dd") + " 至 " + Utils.DateToString(planModel.getEndDate(), "yyyy/MM/dd"));
        }
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);

        right_icon.setTypeface(app.iconfont);
        right_icon.setVisibility(View.VISIBLE);
        actionbar_title.setText("学习计划");
    }

    public void updateTastCount(int count) {
        // Appends the unit character to the number, so a count of 5 shows as "5条".
        text_count.setText(count + "条");
    }

    @Click
    void back_icon() {
        finish();
    }

    @Click
    void right_icon() {
        // The plan goes out under the key "planModel", the same name as this class's own extra
        // field.
        Intent intent = new Intent(this, RankingActivity_.class);
        intent.putExtra("planModel", planModel);
        startActivity(intent);
    }

    private void initHeaderViewPager() {
        initViewPager();
        // listview.get(0) is only filled because initViewPager ran on the line before; calling
        // this any earlier would throw IndexOutOfBoundsException.
        scrollableLayout.setCurrentScrollableContainer(listview.get(0));
        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Scroll progress as a fraction of the header's range, e.g. currentY 150 with maxY
                // 300 gives 0.5; float division turns a maxY of 0 into Infinity or NaN rather than
                // throwing.
                float tabTransY = currentY * 1.0F / maxY;
            }
        });
    }

    private void initFragments() {
        // The generated builder passes the plan id to the fragment as its argument.
        TaskFragment articleFragment = TaskFragment_.builder().id(planModel.getId()).build();

        listview.add(articleFragment);
    }


    private void initViewPager() {
        initFragments();
        adapter = new NavigationFragmentsAdapter(getSupportFragmentManager(), listview, titles);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush resume and pause calls are paired with the activity lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
