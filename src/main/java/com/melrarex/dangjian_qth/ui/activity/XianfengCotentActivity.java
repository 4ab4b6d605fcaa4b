/*
 * Shows the child menus of one parent menu, whose id and name arrive as intent extras. After the
 * views are bound it titles the action bar and asks the server for the parent's children. When
 * children come back, each one becomes a tab page in the ViewPager under the sliding tab strip.
 * When the parsed list is null or empty, a single content list fragment for the parent id goes
 * into a plain container instead. Each response makes at most one of the two layouts visible.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NavigationFragmentsAdapter;
import com.melrarex.dangjian_qth.data.adapter.XianfengAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.XianFengMenuOneModel;
import com.melrarex.dangjian_qth.ui.fragment.HearderViewPagerFragment;
import com.melrarex.dangjian_qth.ui.fragment.XianfengContextListFragment_;
import com.melrarex.dangjian_qth.ui.fragment.XianfengErjiMenuFragment_;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_xianfeng_main)
public class XianfengCotentActivity extends BaseActivity {

    @App
    MyApplication app;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    SlidingTabLayout tl_1;
    @ViewById
    ViewPager viewPager;
    /**
     * These starting titles are replaced by the server's menu names in initView before the adapter
     * is built, so the tabs never show them.
     */
    String[] titles = {"推介", "新闻", "视频", "图片", "文字", "科技", "美女"};
    @ViewById
    TextView back_icon;
    @ViewById
    View menu_layout;
    @ViewById
    View fragment_layout;
    @Extra
    String menuName;
    @Extra
    String id;
    Context context;
    XianfengAdapter adapter;
    /**
     * Holds the tab pages in the same order as titles, and the adapter pairs a page with its title
     * by index.
     */
    private List<HearderViewPagerFragment> listview = new ArrayList<>();

    private NavigationFragmentsAdapter fragmentsAdapter;

    @AfterViews
    void onCreate() {
        context = this;
        initActionbar();
        getData();
    }

    /**
     * This runs once from onCreate. The callback fires later, so initView or initFragment only
     * runs after the request completes. A non-success errno shows a toast and makes neither layout
     * visible.
     */
    void getData() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userid", "");
        // The parent menu's id, passed in as an extra, selects which children are queried.
        parmas.put("firstlistid", id);
        BaseHttpUtils.HttpGet(app.url.getXianfengmenuList(), parmas, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<XianFengMenuOneModel> list = DataStringJson.getXianfengMenuListModel(ajaxJson.getData().toString());
                    // A null or empty list means the menu has no children, so its content list is
                    // shown directly.
                    if (list != null && list.size() > 0) {
                        initView(list);
                    } else {
                        initFragment();
                    }

                } else {
                    ToastUtil.show(context, "服务器出现异常");
                }
            }
        });
    }

    /**
     * Used when there are no child menus. It reveals the container and adds one list fragment
     * keyed by the parent id. Each call adds another fragment rather than replacing the last one.
     */
    void initFragment() {
        fragment_layout.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.fragment_layout, XianfengContextListFragment_.builder().id(id).build());
        fragmentTransaction.commit();

    }

    /**
     * Builds one tab per child menu. For example, with three children where only the second has
     * sub-menus, titles gets three names and listview gets a list fragment, a nested-menu fragment
     * and a list fragment at indexes 0 to 2.
     */
    void initView(List<XianFengMenuOneModel> list) {
        menu_layout.setVisibility(View.VISIBLE);
        titles = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            titles[i] = list.get(i).getMenuName();
            if (list.get(i).getSubMenus() != null && list.get(i).getSubMenus().size() > 0) {
                listview.add(XianfengErjiMenuFragment_.builder().list(list.get(i).getSubMenus()).build());
            } else {
                listview.add(XianfengContextListFragment_.builder().id(list.get(i).getId()).build());
            }
        }
        fragmentsAdapter = new NavigationFragmentsAdapter(getSupportFragmentManager(), listview, titles);
        viewPager.setAdapter(fragmentsAdapter);//给ViewPager设置适配器
        // The strip is bound after the pager has its adapter, because it reads its tabs and titles
        // from that adapter.
        tl_1.setViewPager(viewPager);
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        actionbar_title.setText(menuName);
    }

    /**
     * Bound by name to the back_icon view, so a tap closes this screen.
     */
    @Click
    void back_icon() {
        finish();
    }

}
