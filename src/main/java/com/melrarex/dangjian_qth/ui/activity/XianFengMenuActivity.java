package com.melrarex.dangjian_qth.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.XianfengMenuRecyclerAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.XianfengMainModel;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 先锋网：一级菜单列表，点击进入二级菜单或文章列表
 */
@EActivity(R.layout.activity_my_send_list)
public class XianFengMenuActivity extends BaseActivity {
    @App
    MyApplication app;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    XRecyclerView xrecyclerView;
    @ViewById
    ImageView image_wushuju;

    @AfterViews
    void onCreate() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("先锋网");
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        xrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerView.setPullRefreshEnabled(false);
        xrecyclerView.setLoadingMoreEnabled(false);
        getData();
    }

    void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", app.sp.id().get());
        BaseHttpUtils.HttpGet(app.url.getXianfengHome(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    XianfengMainModel mainModel = DataStringJson.getXianfengHomeModel(ajaxJson.getData().toString());
                    boolean empty = mainModel == null || mainModel.getMenuList() == null || mainModel.getMenuList().isEmpty();
                    image_wushuju.setVisibility(empty ? View.VISIBLE : View.GONE);
                    if (!empty) {
                        xrecyclerView.setAdapter(new XianfengMenuRecyclerAdapter(XianFengMenuActivity.this, mainModel.getMenuList()));
                    }
                } else {
                    ToastUtil.show(XianFengMenuActivity.this, ajaxJson.getErrmsg());
                }
            }
        });
    }

    @Click
    void back_icon() {
        finish();
    }
}
