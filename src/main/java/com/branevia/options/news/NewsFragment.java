/*
 * Shows news as swipeable tabs, one NewsItemFragment per Category, with the category names as
 * titles on a PagerSlidingTabStrip. The category list is a static field shared by every instance:
 * onCreate loads it only while it is null, and refresh replaces it and rebuilds the pager. The
 * spinner icon swaps in a ColumnEditFragment. MainHandler turns message codes 0 to 6 into
 * column-list requests, which getSubColumn queues on the application thread pool.
 */
package com.branevia.options.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.threadpool.Task;
import com.melrarex.dangjian_qth.R;
import com.branevia.domain.ViewPagerItemInfo;
import com.branevia.options.SlidingMenuControlActivity;
import com.branevia.options.TabPagerAdapter;
import com.branevia.options.parentclass.ParentFragment;
import com.branevia.options.publicfunction.columnedit.ColumnEditFragment;
import com.branevia.request.RequestURL;
import com.branevia.service.Category;
import com.branevia.service.MobileApplication;
import com.branevia.service.TaskID;
import com.branevia.utilehelp.UtilHelp;
import com.branevia.view.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻主Fragment
 */
public class NewsFragment extends ParentFragment {
    private List<String> tabTitles;
    private List<ParentFragment> fragments;
    private ViewPager public_ViewPager;
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private TabPagerAdapter adapter;
    private ImageView spinner_ImageView;
    private String title;
    /**
     * Static, so it outlives any one fragment and is shared by all of them; it stays null until
     * the first onCreate or refresh.
     */
    public static List<Category> categories;
    public static String columnname;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * fragment. The setter can replace it, and MainHandler's message codes then no longer apply.
     */
    private Handler mHandler = new MainHandler();
    public Handler getmHandler() {
        return mHandler;
    }
    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "测试SlidingMenuControlActivity传来的数据";
        System.out.println("---NewsFragment---" + title);
        // Because the list is static, a list already passed to refresh is kept here rather than
        // reloaded.
        if (categories == null) {
            categories = UtilHelp.getCategory();
        }
        SlidingMenuControlActivity.showNetworkImg();
        SlidingMenuControlActivity.setTitle("智慧党建");
    }

    @Override
    public void onStart() {
        SlidingMenuControlActivity.showNetworkImg();
        super.onStart();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registration runs on every view creation and is undone when the view goes.
        MobileApplication.allFragment.add(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        MobileApplication.allFragment.remove(this);
        super.onDestroyView();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.public_viewpager_spinner_ImageView:
                    SlidingMenuControlActivity.hideNetworkImg();
                    System.out.println("---public_viewpager_spinner_ImageView---");


                    // The second argument is passed through to switchContent unchanged; its
                    // meaning is decided by that method.
                    SlidingMenuControlActivity.activity.switchContent(new ColumnEditFragment(), true);

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.public_viewpager;
    }

    @Override
    protected void setupViews(View rootView) {
        pagerSlidingTabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.public_viewpager_PagerSlidingTabStrip);
        spinner_ImageView = (ImageView) rootView.findViewById(R.id.public_viewpager_spinner_ImageView);
        spinner_ImageView.setOnClickListener(clickListener);
        public_ViewPager = (ViewPager) rootView.findViewById(R.id.public_ViewPager);
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their fragments.
        public_ViewPager.setOffscreenPageLimit(4);

        // 底部横线的颜色
        pagerSlidingTabStrip.setUnderlineColorResource(R.color.transparent);
        // 选项卡底部横线的高度
        pagerSlidingTabStrip.setIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.viewpager_tab_height));
        // 选项卡底部横线的颜色
        pagerSlidingTabStrip.setIndicatorColorResource(R.color.viewpager_tab_bg_selected);
        // 选项卡未选中的文字颜色
        pagerSlidingTabStrip.setTextColorResource(R.color.viewpager_tab_text_normal);
    }

    /**
     * 接收数据
     *
     */
    public void refresh(List<Category> Categories) {
        // This writes the static field, so every NewsFragment instance sees the new list, not just
        // this one.
        this.categories = Categories;
        // Rebuilds all tabs straight away, so setupViews must already have run, or
        // public_ViewPager and the tab strip are still null.
        initialized();
    }
    /**
     * 本栏目对应的API返回对应的解析数据
     */
    @Override
    protected void initialized() {
        // Fresh lists on each call, so a refresh drops the old tabs instead of appending to them.
        tabTitles = new ArrayList<String>();
        fragments = new ArrayList<ParentFragment>();
        int index = 0;
        // Tabs keep the list order. With three categories, pages get indexes 0, 1 and 2, and
        // titles come from each getName. An empty list gives a pager with no tabs.
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            ParentFragment fragment = new NewsItemFragment();
            tabTitles.add(category.getName());
            ViewPagerItemInfo itemInfo = new ViewPagerItemInfo(category.getName(), category.getTarget().toString(), index++, category.getWebcode(), category.getDb());
            this.setArguments(fragment, itemInfo);
            fragments.add(fragment);
        }
        // A new adapter on each call, built on the child fragment manager so the tab fragments
        // belong to this fragment.
        adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        public_ViewPager.setAdapter(adapter);
        // Must follow setAdapter, since the strip reads its tabs from the pager's adapter.
        pagerSlidingTabStrip.setViewPager(public_ViewPager);

        SlidingMenuControlActivity.setTitle("智慧党建");
    }

    @Override
    protected void threadTask() {
        }

    /**
     * 获取二级栏目
     * @param name 二级栏目名称
     * @param webcode
     * @param db 数据库编号
     */
    public void getSubColumn( String name,String webcode, String db) {
        // The second argument to the URL builder is always "0" here; name, webcode and db are
        // passed through unchanged.
        String url = RequestURL.getColumnsList(name, "0",webcode,db);
        // The class name goes with the request as a tag.
        Task task = new Task(TaskID.TASK_COLUMN_INIT, url, this.getClass().getName(), "-获取栏目信息-");
                               
        // The request is only queued here. This method neither waits for it nor reads its result.
        MobileApplication.poolManager.addTask(task);
    }
    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Each code picks a name filter and a database number. For example, message 1 requests
            // two quoted, comma-separated names from db "2", and message 5 uses db "1". Every
            // request passes the current MobileApplication.webcode.
            switch (msg.what) {

                case 0: {
                    System.out.println("--------首页更新列表----------");
                    getSubColumn("top",MobileApplication.webcode,"1");
                }
                break;
                case 1: {
                    getSubColumn("'旅游线路','特色旅游'",MobileApplication.webcode,"2");
                }
                break;
                case 2: {
                    getSubColumn("'特产美食'",MobileApplication.webcode,"2");
                }
                break;
                case 3: {
                    getSubColumn("'宾馆饭店','交通票务','商品导购','娱乐休闲'",MobileApplication.webcode,"2");
                }
                break;

                case 4: {
                    getSubColumn("'红叶节专题'",MobileApplication.webcode,"2");
                }
                break;
                case 5: {
                    getSubColumn("'投资绥芬河'",MobileApplication.webcode,"1");
                }
                break;
                case 6: {
                    getSubColumn("'政务公开'",MobileApplication.webcode,"2");
                }
                break;

                // Codes outside 0 to 6 are ignored, and no request is sent.
                default: {
                }
            }

        }

    }

}
