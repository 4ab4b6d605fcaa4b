/*
 * Shows the current user's check-in records as pages of a ViewPager under an action bar titled 签到.
 * The adapter is created on the shared list while it is still empty. getData then fetches the
 * records for the stored user id, refills that list and moves the pager to its last page. A
 * loading dialog covers the request until the reply is handled. getCurrentTime and
 * getCurrentTimePosition derive a day and a position from DateUtils.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.CalendarViewAdapter;
import com.melrarex.dangjian_qth.data.adapter.CheckViewPagerAdatper;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.CheckInModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.DateUtils;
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
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_checkin)
public class CheckInActivity extends BaseActivity {
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;

    @ViewById
    ViewPager viewpager;
    @App
    MyApplication app;
    /**
     * Shared with the pager adapter; getData refills it in place so the adapter built in onCreate
     * keeps showing it.
     */
    List<CheckInModel> list = new ArrayList<>();
    CheckViewPagerAdatper adapter;

    Context context;
    private CalendarViewAdapter mCalendarViewAdapter = null;

    @AfterViews
    void onCreate() {
        context = this;
        initActionbar();
        adapter = new CheckViewPagerAdatper(this, list);
        viewpager.setAdapter(adapter);
        // The list is still empty here, so this asks for item -1; the same call in getData repeats
        // it once records exist.
        viewpager.setCurrentItem(list.size()-1);
        getCurrentTime();
        getData();
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("签到");
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
    }

    @Click
    void back_icon() {
        finish();
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    public int getCurrentTime() {
        int currTime = DateUtils.getDayOfMonth();
        return currTime;
    }

    /**
     * 获取当前日期的position
     *
     * @return
     */
    public int getCurrentTimePosition() {
        int currPosition;
        // A month start of 7 is treated as an offset of 0, and any other value is used as is. For
        // example, on day 15 with a month start of 3 the position is 15 + 7 + 3 = 25; with a month
        // start of 7 it is 15 + 7 + 0 = 22.
        if (DateUtils.getCurrentMonthStart() == 7) {
            currPosition = 0;
        } else {
            currPosition = DateUtils.getCurrentMonthStart();
        }
        // 获取当前日期的position
        currPosition = getCurrentTime() + 7 + currPosition;
        return currPosition;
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

    void getData() {
        LoadingDialog.getInstance(context).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        BaseHttpUtils.HttpGet(app.url.getCheckIn(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<CheckInModel> listModel = DataStringJson.getCheckInModelList(ajaxJson.getData().toString());
                    // A null parse result leaves the current pages untouched, while an empty list
                    // clears them. After a refill the pager jumps to the page of the last record.
                    if (listModel != null) {
                        list.clear();
                        list.addAll(listModel);
                        adapter.notifyDataSetChanged();
                        viewpager.setCurrentItem(list.size()-1);
                    }

                } else {
                    // On a failed error number the existing pages stay and only the server message
                    // is shown; the dialog is dismissed either way.
                    ToastUtil.show(context, ajaxJson.getErrmsg());

                }
                LoadingDialog.getInstance(context).dismiss();

            }
        });
    }
}
