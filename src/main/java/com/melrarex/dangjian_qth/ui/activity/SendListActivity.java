/*
 * Shows a paged list of the notifications the current user has sent, loaded from the
 * notification-list endpoint with readFlag "send". pageNum is the shared cursor between the
 * requests and the list. Pull-to-refresh sets it back to 1, load-more asks for the current value,
 * and the callback moves it forward only after a non-empty page arrives. Every response lands in
 * listPushModel, which the adapter reads, so the list is changed in place and then the adapter is
 * notified. Tapping an item opens its URL in a web view if it has one.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NotifyAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.PushModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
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

@EActivity(R.layout.activity_my_send_list)
public class SendListActivity extends BaseActivity {
    /**
     * The same list instance is handed to NotifyAdapter, so it must be cleared or appended in
     * place and never reassigned, or the adapter would keep showing the old list.
     */
    List<PushModel> listPushModel=new ArrayList<>();
    @App
    MyApplication app;
    @ViewById
    TextView actionbar_title;
    @ViewById
    XRecyclerView xrecyclerView;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView back_icon;
    Context context;
    NotifyAdapter adapter;
    @ViewById
    ImageView image_wushuju;
    /**
     * Holds the page the next getData call will request. After pages 1 and 2 have loaded it is 3;
     * an empty page 3 leaves it at 3 and turns off load-more.
     */
    private int pageNum=1;

    @AfterViews
    void onCreate(){
        context=this;
        initActionbar();
        initRecyclerView();
        getData();
    }
    void initActionbar(){
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("我发送的");
        back_icon.setVisibility(View.VISIBLE);
        back_icon.setTypeface(app.iconfont);
    }
    void initRecyclerView(){
        xrecyclerView.setPullRefreshEnabled(true);
        xrecyclerView.setLoadingMoreEnabled(true);
        xrecyclerView.setLoadingMoreProgressStyle(4);
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);
        RecyclerView.LayoutManager  layout = new LinearLayoutManager(this);
        xrecyclerView.setLayoutManager(layout);
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 so the callback replaces the list instead of
                // appending to it. Load-more is switched back on because an earlier empty page may
                // have turned it off.
                pageNum=1;
                xrecyclerView.setLoadingMoreEnabled(true);
                getData();
            }
            @Override
            public void onLoadMore() {
                // No reset here; the next page is whatever pageNum already holds.
                getData();
            }
        });
        adapter = new NotifyAdapter(this,listPushModel);
        xrecyclerView.setAdapter(adapter);
        adapter.setOnItemCLick(new NotifyAdapter.OnItemCLick() {
            @Override
            public void onClick(PushModel model, int position) {
                // Items with a null or empty URL only show a toast; nothing is opened.
                if(model!=null){
                    if(model.getUrl()!=null&&!model.getUrl().equals("")){
                        Intent intent=new Intent(context, WebViewCameraActivity_.class);
                        intent.putExtra("url",model.getUrl());
                        // The item title is passed under the "systemid" key.
                        intent.putExtra("systemid", model.getTitle());
                        startActivity(intent);
                    }else{
                        Toast.makeText(context,"没有详情可看喔！",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }
    void getData(){
        // The dialog is dismissed at the end of the callback in both the success and the error
        // case.
        LoadingDialog.getInstance(context).show();
        Map<String ,String> params=new HashMap<>();
        // The server filters the list by the user id stored in preferences.
        params.put("userid",app.sp.id().get());
        params.put("readFlag","send");
        params.put("pageNum",""+pageNum);
        BaseHttpUtils.HttpGet(app.url.getNotificationList(), params, new DataStringCallback(){
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if(ajaxJson.getErrno()== NetRequestCode.SUCCEED){
                    List<PushModel> list=DataStringJson.getPushModelList(ajaxJson.getData().toString());
                    // A null or empty page turns off load-more and leaves pageNum unchanged. On
                    // page 1 it also clears the list and shows the empty-data image.
                    if(list!=null&&list.size()>0){
                        // Page 1 replaces the contents, so a refresh does not repeat items. Later
                        // pages are appended: with 10 items shown, a page of 5 brings the list to
                        // 15.
                        if(pageNum==1){
                            listPushModel.clear();
                            listPushModel.addAll(list);
                        }else{
                            listPushModel.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        pageNum++;
                        isShowImageView(false);
                    }else{
                        xrecyclerView.setLoadingMoreEnabled(false);
                        if(pageNum==1){
                            listPushModel.clear();
                            adapter.notifyDataSetChanged();
                            isShowImageView(true);
                        }
                    }
                }else{
                    // On a server error the list and pageNum stay as they were, so the same page
                    // is asked for again next time.
                    Toast.makeText(context,ajaxJson.getErrmsg(),Toast.LENGTH_SHORT).show();
                }
                // Both indicators are stopped whatever started the request, so a refresh spinner
                // and a load-more spinner both end here.
                xrecyclerView.refreshComplete();
                xrecyclerView.loadMoreComplete();
                LoadingDialog.getInstance(context).dismiss();
            }
        });

    }
    /**
     * GONE also frees the image's layout space while the list has data.
     */
    void isShowImageView(boolean ishow){
        if(ishow){
            image_wushuju.setVisibility(View.VISIBLE);
        }else{
            image_wushuju.setVisibility(View.GONE);
        }
    }
    @Click
    void back_icon(){
        finish();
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
}
