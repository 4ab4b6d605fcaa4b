/*
 * Shows the chat history of one meeting room in a vertical list that pages from the server. The
 * caller passes meetingCode, which is sent on every request with the page number and a fixed chat
 * type. Pull-to-refresh and load-more both go through getData, which shares pageNo with the
 * response callback: a refresh resets it to 1, and each non-empty page advances it. The first
 * request is sent at the end of initView, after the adapter exists.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.CharRecordAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.ChatRecordModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_char_record)
public class CharRecordActivity extends BaseActivity {
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    XRecyclerView xrecyclerView;
    @App
    MyApplication app;
    List<ChatRecordModel> listData = new ArrayList<>();
    CharRecordAdapter adapter;
    Context context;

    @Extra
    String meetingCode;

    /**
     * Next page to request, starting at 1. Only onRefresh resets it, and only a non-empty response
     * advances it.
     */
    int pageNo = 1;//页数

    @AfterViews
    void onCreate() {
        // context must be set before initView, since initView ends by calling getData, which shows
        // the loading dialog with it.
        context = this;
        initActionbar();
        initView();
    }


    void initView() {
        xrecyclerView.setLoadingMoreEnabled(true);
        xrecyclerView.setPullRefreshEnabled(true);
        xrecyclerView.setLoadingMoreProgressStyle(4);
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(this);
        xrecyclerView.setLayoutManager(layout);
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting before the call makes the callback treat the response as page 1, so it
                // replaces the list rather than appending to it.
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // The adapter is built on listData, which the callback changes in place, so
        // notifyDataSetChanged is enough to redraw it.
        adapter = new CharRecordAdapter(this, listData);
        xrecyclerView.setAdapter(adapter);
        getData();
    }

    void getData() {
        LoadingDialog.getInstance(context).show();
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        params.put("chattype", "聊天室");
        params.put("meetingcode", meetingCode);
        BaseHttpUtils.HttpGet(app.url.getChatRecordList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<ChatRecordModel> list = DataStringJson.getChatRecordModelList(ajaxJson.getData().toString());
                    // An empty page leaves pageNo as it is, so the next load-more asks for
                    // the same page. A refresh that returns no rows clears the old rows.
                    // For example, after pages 1 and 2 load, pageNo is 3 and stays 3 until page 3
                    // has rows.
                    if (list != null && list.size() > 0) {
                        if (pageNo == 1) {
                            listData.clear();
                            listData.addAll(list);
                        } else {
                            listData.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        pageNo++;
                    } else if (pageNo == 1) {
                        listData.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On a failed error number neither the list nor pageNo changes, so a later
                    // load-more asks for the same page again.
                    ToastUtil.show(context, ajaxJson.getErrmsg());
                }

                // Both stop calls run whatever started the request, so whichever of the refresh
                // and load-more indicators is spinning ends, also after an error.
                xrecyclerView.refreshComplete();
                xrecyclerView.loadMoreComplete();
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }

    /**
     * The title is fixed; the meeting code is used only as a request parameter.
     */
    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("聊天记录(会议室)");
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
    }

    @Click
    void back_icon() {
        finish();
    }
}
