/*
 * Hosts a single MenHuFragment_ below a back-button bar titled "先锋网". The fragment is added to
 * fragment_layout only when that container is empty, so when the system recreates the activity and
 * restores its fragments, no second copy is stacked on top. The back icon finishes the page.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.ui.fragment.MenHuFragment_;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 先锋网（组织工作）：首页轮播、一级菜单和推荐内容，即 MenHuFragment 单独成页
 */
@EActivity(R.layout.activity_xianfeng_menu)
public class XianFengMenuActivity extends BaseActivity {

    @App
    MyApplication app;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;

    @AfterViews
    void onCreate() {
        Utils.initActionbar(this, actionbar_back_title);
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        actionbar_title.setText("先锋网");
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_layout) == null) {
            // commit() runs the add later on the main thread, not before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, new MenHuFragment_()).commit();
        }
    }

    @Click
    void back_icon() {
        finish();
    }
}
