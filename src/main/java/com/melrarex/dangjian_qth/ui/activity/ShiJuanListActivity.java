/*
 * Lists the exam papers published for the current user, loaded in one request with the user id. A
 * successful non-empty response replaces the whole list. Pull-to-refresh repeats the same request,
 * and load-more stays off. The list also reloads when an activity started from here returns result
 * code 9.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.ShiJuanAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.Examinfo;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.RecyclerViewItemDecoration;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 试卷发布中心列表
 */
@EActivity(R.layout.activity_shijuan_list)
public class ShiJuanListActivity extends BaseActivity {
    @App
    MyApplication app;
    @ViewById
    TextView back_icon;
    @ViewById
    TextView actionbar_title;
    @ViewById
    View actionbar_back_title;
    @ViewById
    XRecyclerView xrecyclerView;
    Context context;
    ShiJuanAdapter adapter;
    /**
     * The same list instance is shared with ShiJuanAdapter, so getData clears and refills it in
     * place rather than replacing it.
     */
    List<Examinfo> listModel=new ArrayList<>();
    @AfterViews
    void onCreate(){
        context=this;
        initActionbar();
        initView();
        getData();
    }
    void initView(){
        // All papers arrive in one response, so paging is turned off and only pull-to-refresh is
        // used.
        xrecyclerView.setLoadingMoreEnabled(false);
        xrecyclerView.setPullRefreshEnabled(true);
        xrecyclerView.setLoadingMoreProgressStyle(4);
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);
        // A span count of 1 gives a single-column list.
        GridLayoutManager layoutManager=new GridLayoutManager(this,1);
        HashMap<String,Integer> stringIntegerHashMap=new HashMap<>();
        // The decoration is set up with a "bottom_decoration" entry of 2.
        stringIntegerHashMap.put("bottom_decoration",2);
        xrecyclerView.addItemDecoration(new RecyclerViewItemDecoration(stringIntegerHashMap));
        xrecyclerView.setLayoutManager(layoutManager);
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new ShiJuanAdapter(this,listModel);
        xrecyclerView.setAdapter(adapter);
    }
    void getData(){
        LoadingDialog.getInstance(this).show();
        Map<String,String> params=new HashMap<>();
        params.put("userid",app.sp.id().get());
        BaseHttpUtils.HttpGet(app.url.getShijuanList(), params, new DataStringCallback(){
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if(ajaxJson.getErrno()== NetRequestCode.SUCCEED){
                    List<Examinfo> list= DataStringJson.getShitiListModel(ajaxJson.getData().toString());
                    // An empty result only shows a toast and keeps the current items, so a refresh
                    // that returns nothing still shows the earlier list.
                    if(list!=null&&list.size()>0){
                        // Clearing before adding makes each refresh a full replacement, so items
                        // never appear twice.
                        listModel.clear();
                        listModel.addAll(list);
                        adapter.notifyDataSetChanged();
                    }else{
                        ToastUtil.show(context,"没有查到发布的试卷");
                    }
                }else{
                    // On a server error the current list stays and the server's message is shown.
                    ToastUtil.show(context,ajaxJson.getErrmsg());
                }
                // Only the refresh indicator needs stopping, because load-more is never started
                // here.
                xrecyclerView.refreshComplete();
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }
    void initActionbar(){
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("试卷中心");
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with result code 9 makes the list reload; other results leave it as it
        // is.
        if(resultCode==9){
            xrecyclerView.refresh();
        }
    }
    @Click
    void back_icon(){
        finish();
    }

}
