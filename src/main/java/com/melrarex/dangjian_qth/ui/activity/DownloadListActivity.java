/*
 * Lists the course resources returned by the local database's findDownList(false) query and shows
 * live progress for the active download. getdata reads the rows on a background thread and
 * updateView swaps them into the adapter's list on the UI thread, showing a placeholder image when
 * nothing is found. A download observer registered with ServiceDownloadUtils updates the matching
 * row on each progress event and reloads the list when a download completes.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.DownListAdapter;
import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.data.service.ServiceDownloadUtils;
import com.melrarex.dangjian_qth.download.DownLoadObserver;
import com.melrarex.dangjian_qth.download.DownloadInfo;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_down_list)
public class DownloadListActivity extends BaseActivity {

    /**
     * Log tag used for this screen's progress and error messages.
     */
    public static String ACTIVITY_HOME = "~DownloadListActivity~";
    @App
    MyApplication app;

    @ViewById
    View actionbar_back_title;

    @ViewById
    TextView actionbar_title;

    @ViewById
    ListView down_list;

    DownListAdapter adapter;
    /**
     * Shared with the adapter and refilled in place by updateView.
     */
    List<CourseResourseModel> list = new ArrayList<>();

    @AfterViews
    void onCreate() {
        initView();
        initMonitor();
        adapter = new DownListAdapter(this, list);
        down_list.setAdapter(adapter);
        getdata();
    }

    void initMonitor(){
        ServiceDownloadUtils.setDownloadObserver(new DownLoadObserver() {
            @Override
            public void onNext(DownloadInfo value) {
                super.onNext(value);
                // The row for the active download is searched by id only while no row is cached;
                // if no row matches, the event just refreshes the list.
                if(list.size()>0 && courseResourseModel == null){
                    for (CourseResourseModel model: list){
                        if (model.getId().equals(value.getId())) {
                            courseResourseModel = model;
                        }
                    }
                }
                if(courseResourseModel!=null){
                    courseResourseModel.setTotal(value.getTotal());
                    courseResourseModel.setProgress(value.getProgress());
                    // Copies total and progress from the event and sets the row's isDown flag to
                    // 1, then the adapter redraws.
                    courseResourseModel.setIsDown(1);
                }
                adapter.notifyDataSetChanged();
                LogC.d(ACTIVITY_HOME, value.getProgress() + "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Clearing the cached row makes the next progress event search the list again.
                courseResourseModel = null;
                LogC.e(ACTIVITY_HOME, "下载出现异常");
            }

            @Override
            public void onComplete() {
                // Clears the cached row and reloads from the database so the finished state comes
                // from stored data.
                courseResourseModel = null;
                getdata();
                LogC.d(ACTIVITY_HOME, "下载完成");
            }
        });
    }

    /**
     * Row currently receiving progress; null until the first matching event and again after each
     * error or completion.
     */
    CourseResourseModel courseResourseModel;

    /**
     * Runs off the UI thread through AndroidAnnotations; the shared list is changed only in
     * updateView on the UI thread.
     */
    @Background
    void getdata() {
        List<CourseResourseModel> model = app.dbUtils.findDownList(false);
        updateView(model);
    }

    @UiThread
    void updateView(List<CourseResourseModel> model) {
        // A null or empty result clears the list and shows the empty-state image.
        if (model != null && model.size() > 0) {
            list.clear();
            list.addAll(model);
            isShowImageView(false);
        } else {
            list.clear();
            isShowImageView(true);
        }
        adapter.notifyDataSetChanged();
    }


    @ViewById
    TextView back_icon;

    void initView() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("下载列表");
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
    }

    @ViewById
    ImageView image_wushuju;

    void isShowImageView(boolean ishow) {
        if (ishow) {
            image_wushuju.setVisibility(View.VISIBLE);
        } else {
            image_wushuju.setVisibility(View.GONE);
        }
    }

    @Click
    void back_icon() {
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
