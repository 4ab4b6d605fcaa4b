/*
 * Shows a page of menu entries in two grids below an action bar titled 更多功能, with a back icon that
 * closes the page. Once the views are bound, the first grid gets seven entries built from
 * imageMipmap and titleList, paired index by index. The second grid gets one entry per title2List
 * title, each with an icon picked at random from the same seven. Push-service tracking is switched
 * on and off with the activity's resume and pause.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.MenuGridViewAdapter;
import com.melrarex.dangjian_qth.data.model.TestModel;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.MyGridView;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_menu)
public class AllMenuActivity extends BaseActivity {
    @App
    MyApplication app;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    MyGridView main_menu_gridview;
    @ViewById
    MyGridView all_menu_gridview;

    private MenuGridViewAdapter adapter;

    /**
     * imageMipmap and titleList are paired by index, and initmenu reads seven entries from each,
     * so both arrays must keep at least seven items.
     */
    int[] imageMipmap = {R.mipmap.icon01, R.mipmap.icon02, R.mipmap.icon03, R.mipmap.icon04, R.mipmap.icon05, R.mipmap.icon06, R.mipmap.icon07};
    String[] titleList = {"发起活动", "通知消息", "内部转出", "会议申请", "会议记实", "项目发布", "党费管理"};
    String[] title2List = {"换届选举", "党建述职", "组织生活", "社会动员", "安全检查", "城市管理", "市场监督", "综治维稳", "环境保护", "消息发送", "草稿箱", "廉政建设", "党务资料", "党员评价", "发展党员", "权限管理", "入党申请", "党员公示", "日常管理", "在线人员", "日志监控"};

    /**
     * Runs after the annotated views and the application are injected, so every view field is set
     * by the time the grids are filled.
     */
    @AfterViews
    void onCreate() {
        initActionbar();
        initmenu();
        initAllmenu();
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("更多功能");
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
    }

    void initmenu() {
        List<TestModel> listModel = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            TestModel m = new TestModel();
            m.setImage(imageMipmap[i]);
            m.setTitle(titleList[i]);
            listModel.add(m);
        }
        adapter = new MenuGridViewAdapter(this, listModel);
        main_menu_gridview.setAdapter(adapter);
    }

    void initAllmenu() {
        List<TestModel> listModel = new ArrayList<>();
        // Math.random() is below 1, so num runs from 0 to imageMipmap.length - 1; with seven
        // icons, a draw of 0.99 gives index 6. The icons can therefore differ each time the page
        // opens.
        for (int i = 0; i < title2List.length; i++) {
            TestModel m = new TestModel();
            int num = (int) (Math.random() * imageMipmap.length);
            m.setImage(imageMipmap[num]);
            m.setTitle(title2List[i]);
            listModel.add(m);
        }
        adapter = new MenuGridViewAdapter(this, listModel);
        all_menu_gridview.setAdapter(adapter);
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

    @Click
    void back_icon() {
        finish();
    }
}
