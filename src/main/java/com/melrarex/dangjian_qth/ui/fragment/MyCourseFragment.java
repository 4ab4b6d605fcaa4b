/*
 * Lists the user's courses in a two-column grid and opens a detail screen for a tapped course. The
 * list is fetched with the stored user id the first time the page is visible after its views
 * exist. It is fetched again whenever the page becomes visible while the list is empty. listData
 * is shared with the adapter, so the fetch callback refills it in place and calls
 * notifyDataSetChanged; a no-data image shows while it is empty.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.ArticleListAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.CourseListModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.activity.ListDetails2Activity_;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_mycourse)
public class MyCourseFragment extends HearderViewPagerFragment {

    ArticleListAdapter adapter;

    @App
    MyApplication app;

    //无数据显示
    @ViewById
    ImageView image_wushuju;
    @ViewById
    XRecyclerView xrecyclerView_articlelist;
    private int refreshTime = 0;
    private int times = 0;
    /**
     * The adapter holds this same list, so it is changed in place and never replaced.
     */
    ArrayList<CourseListModel> listData = new ArrayList<>();
    /**
     * False until the first binding; after that, visibility changes may trigger fetches.
     */
    private boolean isViewPrepared = false;

    @AfterViews
    void onCreate() {
        //已加载所有布局
        isViewLoad();
        // getData's callback updates adapter, which this call creates.
        initRecyclerView();

    }

    void isViewLoad() {
        // Fetches now only if the page is visible at binding time; otherwise setUserVisibleHint
        // fetches once it becomes visible.
        if (!isViewPrepared && getUserVisibleHint()) {
            getData();
        }

        isViewPrepared = true;
    }

    //第n次可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isViewPrepared && isVisibleToUser) {
            // Refetches only while nothing is listed, so a filled list is not reloaded on each
            // visit.
            if (listData.size() == 0) {
                getData();
            }


        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    void initRecyclerView() {

        // Pull-to-refresh and load-more are both turned off, and the loading listener below does
        // nothing.
        xrecyclerView_articlelist.setLoadingMoreEnabled(false);
        xrecyclerView_articlelist.setPullRefreshEnabled(false);
        xrecyclerView_articlelist.setLoadingMoreProgressStyle(4);
        xrecyclerView_articlelist.setRefreshProgressStyle(22);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        xrecyclerView_articlelist.setLayoutManager(layoutManager);
        xrecyclerView_articlelist.setRefreshProgressStyle(22);
        xrecyclerView_articlelist.setLoadingMoreProgressStyle(7);
        xrecyclerView_articlelist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new ArticleListAdapter(getContext(), listData);
        adapter.setOnItemClickListener(new ArticleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), ListDetails2Activity_.class);
                // position is used as an index into listData, the list the adapter was given.
                intent.putExtra("id", listData.get(position).getId());
                startActivity(intent);
            }
        });

        xrecyclerView_articlelist.setAdapter(adapter);


    }

    void getData() {
        // The dialog is hidden only in the callback.
        final LoadingDialog loadingDialog = LoadingDialog.getInstance(getContext());
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // The stored user id is sent as the userid parameter.
        params.put("userid", app.sp.id().get());

        BaseHttpUtils.HttpGet(app.url.getCourseList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // The response can arrive after the fragment is detached, when getContext() is
                // null. All UI work except hiding the dialog is then skipped.
                if (getContext() != null) {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                        // A null or empty data payload changes nothing, not even the no-data
                        // image.
                        if (ajaxJson.getData() != null && !ajaxJson.getData().toString().equals("")) {
                            List<CourseListModel> courseListModel = DataStringJson.getCourseListModel(ajaxJson.getData().toString());
                            // A null or empty parsed list keeps the previous data and shows the
                            // no-data image while nothing is listed.
                            if (courseListModel != null && courseListModel.size() > 0) {
                                listData.clear();
                                listData.addAll(courseListModel);
                                isShowImageView(false);
                            } else {
                                isShowImageView(listData.size() == 0);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
                // Runs on every path, including a failed response and a detached fragment.
                loadingDialog.hide();

            }
        });

    }

    /**
     * true shows the no-data image; false removes it from the layout with GONE.
     */
    void isShowImageView(boolean ishow) {
        if (ishow) {
            image_wushuju.setVisibility(View.VISIBLE);
        } else {
            image_wushuju.setVisibility(View.GONE);
        }
    }

    @Override
    public View getScrollableView() {
        return null;
    }
}
