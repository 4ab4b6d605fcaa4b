/*
 * Shows a home page made of a role-dependent shortcut grid, an image banner, a menu grid and a
 * tabbed pager whose header scrolls with the current tab's content. onCreate sets up the grids.
 * getData fetches the home data once while the page is visible and stores it in mainModel, and
 * initView then fills the banner, the menu grid and the pager. getData skips initView while no
 * view exists, so a view rebuilt later is filled from the cached mainModel in onCreate. Banner
 * taps open a web view for the matching image entry.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.MenuMianAdapter;
import com.melrarex.dangjian_qth.data.adapter.NavigationFragmentsAdapter;
import com.melrarex.dangjian_qth.data.adapter.XianfengMenuRecyclerAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.TestModel;
import com.melrarex.dangjian_qth.data.model.XianFengMenuOneModel;
import com.melrarex.dangjian_qth.data.model.XianfengImageModel;
import com.melrarex.dangjian_qth.data.model.XianfengMainModel;
import com.melrarex.dangjian_qth.ui.activity.HtmlWebviewActivity_;
import com.melrarex.dangjian_qth.ui.customview.MyViewPager;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.GlideImageLoader;
import com.melrarex.dangjian_qth.utils.HeaderScrollHelper;
import com.melrarex.dangjian_qth.utils.HeaderViewPager;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;
import com.melrarex.dangjian_qth.utils.XRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_xianfeng_menu)
public class MenHuFragment extends HearderViewPagerFragment {

    @App
    MyApplication app;


    @ViewById
    HeaderViewPager scrollableLayout;
    @ViewById
    NavigationTabStrip navigationTabStrip;
    @ViewById
    MyViewPager viewpager;
    @ViewById
    Banner banner;
    @ViewById
    XRecyclerView gridView;
    @ViewById
    XRecyclerView gridView_menu;


    /**
     * Stays true once set, so the fetch in onCreate can run at most once per fragment instance.
     */
    private boolean isViewPrepared = false;
    private NavigationFragmentsAdapter fragmentsAdapter;
    XianfengMenuRecyclerAdapter adapter;
    MenuMianAdapter menuAdapter;
    String[] titles;
    Context context;

    /**
     * Parsed home data; null until a successful response, after which no further fetch is made.
     */
    XianfengMainModel mainModel;


    /**
     * Parallel to titleList: an icon and its title share an index, and initmenu reads both for i
     * from 0 to 7.
     */
    int[] imageMipmap = new int[]{R.mipmap.icon01, R.mipmap.icon02, R.mipmap.icon03, R.mipmap.icon10, R.mipmap.icon06, R.mipmap.icon15, R.mipmap.icon05, R.mipmap.icon06};
    String[] titleList = new String[]{"发起活动", "工作记实", "社会治理", "岗位进社区", "我的考试", "每日签到", "组织概况", "党员查询"};


    /**
     * Runs once the views are bound. A view rebuilt after the data arrived is bound from mainModel.
     * Otherwise data is fetched here only if the page is already visible, and setUserVisibleHint
     * fetches it later. isViewPrepared is set afterwards so earlier visibility calls never touch
     * unbound views.
     */
    @AfterViews
    void onCreate() {
        context = getContext();
        initmenu();
        if (mainModel != null) {
            initView();
        } else if (!isViewPrepared && getUserVisibleHint()) {
            getData();
        }

        isViewPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility alone does nothing before the first binding; onCreate then fetches if the
        // page is visible.
        if (isVisibleToUser && isViewPrepared) {
            LogC.d("mainActivity", "learn");
            // Fetches only while no data is held, so returning to the page does not reload it.
            if (mainModel == null) {
                getData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    void initmenu() {
        // The shortcut grid is built only when a stored user id exists and is not empty; otherwise
        // it is left as the layout defines it.
        if (app.sp.id().get() != null && !app.sp.id().get().equals("")) {
            List<TestModel> listModel = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                // A role containing the checked text gets all eight shortcuts. Any other role gets
                // only the four titles listed below, which are the entries at indexes 1, 3, 4 and
                // 5.
                if (app.sp.role().get().contains("管理员")) {
                    TestModel m = new TestModel();
                    m.setImage(imageMipmap[i]);
                    m.setTitle(titleList[i]);
                    listModel.add(m);
                } else {
                    if (titleList[i].equals("工作记实") || titleList[i].equals("每日签到") ||
                            titleList[i].equals("岗位进社区") || titleList[i].equals("我的考试")) {
                        TestModel m = new TestModel();
                        m.setImage(imageMipmap[i]);
                        m.setTitle(titleList[i]);
                        listModel.add(m);
                    }
                }

            }
            gridView_menu.setLoadingMoreProgressStyle(4);
            gridView_menu.setPullRefreshEnabled(false);
            gridView_menu.setLoadingMoreEnabled(false);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
            gridView_menu.setLayoutManager(layoutManager);
            menuAdapter = new MenuMianAdapter(getContext(), listModel);
            gridView_menu.setAdapter(menuAdapter);
            gridView_menu.setVisibility(View.VISIBLE);
        }
        // The main menu grid is configured whether or not a user is stored; its adapter is set
        // later in initView.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        gridView.setLayoutManager(layoutManager);
        gridView.setLoadingMoreEnabled(false);
        gridView.setPullRefreshEnabled(false);
    }

    void initView() {
        initBanner();
        if (mainModel != null) {
            // A new adapter is made on each call from mainModel, so a recreated view gets its own
            // adapter.
            adapter = new XianfengMenuRecyclerAdapter(getContext(), mainModel.getMenuList());
            gridView.setAdapter(adapter);
            List<XianFengMenuOneModel> list = mainModel.getTuijieMenu();
            if (list != null && list.size() > 0) {
                // Only the first recommended menu entry becomes a tab: titles holds one slot and
                // the loop writes index 0 only.
                titles = new String[1];
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        titles[i] = list.get(i).getMenuName();
                        // listview outlives view rebuilds, so this check stops a second child
                        // fragment from being added when initView runs again.
                        if (listview.isEmpty()) {
                            listview.add(XianfengContextListFragment_.builder().id(list.get(i).getId()).build());
                        }
                    }
                }
                fragmentsAdapter = new NavigationFragmentsAdapter(getChildFragmentManager(), listview, titles);
                viewpager.setAdapter(fragmentsAdapter);
                viewpager.setScroll(false);
                initScrollableLayout();
            }
        } else {
            ToastUtil.show(context, "先锋网数据丢失");
        }

    }

    void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", "");
        // The callback checks getView() because the view may be gone when it runs. The parsed
        // model is kept either way, so onCreate can bind it later.
        BaseHttpUtils.HttpGet(app.url.getXianfengHome(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // A failed response leaves mainModel null, so the next time the page becomes
                // visible getData is called again.
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    mainModel = DataStringJson.getXianfengHomeModel(ajaxJson.getData().toString());
                    if (getView() != null) {
                        initView();
                    }
                } else {
                    ToastUtil.show(context, "服务器响应异常");
                }
            }
        });
    }

    List<String> images = new ArrayList<String>();
    List<String> titles_hot = new ArrayList<String>();

    void initBanner() {
        initImages();
        int width = Utils.getSystemWidth(getContext());

        // The banner height is three quarters of the screen width, using integer division: a width
        // of 1080 gives 1080 - 270 = 810.
        int height = width - width / 4;
        LinearLayout.LayoutParams layout_hot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
        banner.setLayoutParams(layout_hot);
        // Banner positions index the images list, which initImages builds in the same order as
        // mainModel's image list, so a position maps straight back to that list.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startHtmlContent(position);
            }
        });
        //设置banner样式(Rect_Indicator:矩形指示器,Circle_Indicator:圆形指示器,Number_Indicator:数字指示器,Title_Indicator:标题指示器,Title_Num_Indicator:标题数字指示器)
        banner.setBannerStyle(5);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        //设置标题
        banner.setBannerTitles(titles_hot);
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    private void initImages() {
        // Both lists are cleared first so repeated initView calls do not add duplicate entries;
        // images and titles_hot stay index-aligned.
        images.clear();
        titles_hot.clear();
        if (mainModel != null) {
            List<XianfengImageModel> listImg = mainModel.getImageList();
            if (listImg != null && listImg.size() > 0) {
                for (XianfengImageModel model : listImg) {
                    // Each image URL is the base URL followed by the model's image path.
                    images.add(app.url.getBaseUrl() + model.getImageUrl());
                    titles_hot.add(model.getText());
                }
            }
        }
    }

    /**
     * Child fragments for the pager, one per tab; kept across view rebuilds and indexed by page
     * position in initScrollableLayout.
     */
    private List<HearderViewPagerFragment> listview = new ArrayList<>();

    //初始化NavigationTabStrip
    void initNavigationTabStrip() {
        //设置tab数据源

        navigationTabStrip.setTitles(titles);
        //设置title大小
        navigationTabStrip.setTitleSize(getResources().getDimensionPixelSize(R.dimen.txt_titile_size));
        //选中tab下划线的颜色
        navigationTabStrip.setStripColor(Color.RED);
        //选中tab下划线的高度
        navigationTabStrip.setStripWeight(3);
        //选中tab下划线的长度相对于title的系数
        navigationTabStrip.setStripFactor(2);
        //设置下划线显示类型
        navigationTabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        //下划线在上还是在下
        navigationTabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        //设置下划线圆角
        navigationTabStrip.setCornersRadius(3);
        //设置下划线颜色过渡的动画时间
        navigationTabStrip.setAnimationDuration(300);
        //设置非选中tab的字体颜色
        navigationTabStrip.setInactiveColor(Color.GRAY);
        //设置选中tab的字体颜色
        navigationTabStrip.setActiveColor(Color.BLACK);
        // Binds the strip to the pager and selects page 0, so the titles and the pager's adapter
        // must already be set when this runs.
        navigationTabStrip.setViewPager(viewpager, 0);
    }

    @Override
    public View getScrollableView() {
        // This fragment supplies no scrollable view of its own.
        return null;
    }

    void initScrollableLayout() {
        //设置可滑动的附属view，统一抽象成接口：HeaderScrollHelper.ScrollableContainer

        initNavigationTabStrip();
        scrollableLayout.setVisibility(View.VISIBLE);
        // At start the header follows the first child. Each child is cast to ScrollableContainer,
        // so every fragment in listview must implement it.
        scrollableLayout.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) listview.get(0));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //viewpager滑动事件监听，及时修改当前可显示的附属view
                scrollableLayout.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) listview.get(position));
            }
        });
    }

    /**
     * Autoplay runs only between onStart and onStop, so the banner does not rotate while the
     * fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    private void startHtmlContent(int position) {
        Intent intent = new Intent(getContext(), HtmlWebviewActivity_.class);
        // position indexes mainModel's image list directly. The publisher extra joins the
        // activator name and the date formatted as yyyy-MM-dd, separated by three spaces.
        intent.putExtra("id", mainModel.getImageList().get(position).getId());
        intent.putExtra("name", mainModel.getImageList().get(position).getText());
        intent.putExtra("faburen", mainModel.getImageList().get(position).getActivatorName() + "   " + Utils.DateToString(mainModel.getImageList().get(position).getActivedate(), "yyyy-MM-dd"));
        startActivity(intent);
    }
}
