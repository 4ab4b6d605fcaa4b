/*
 * Shows the online-course screen: a vertical list of course categories with an image banner
 * inflated as the list header. `onCreate` sets up the action bar and list, and
 * `setUserVisibleHint` triggers loading. Both go through the `isViewPrepared` gate so that
 * `getData` runs once the views exist and the page is visible. `getData` fetches the categories
 * for the stored user id and refills `modelList` for the adapter. It also rebuilds the parallel
 * `images`, `titles` and `courseListModels` lists for the banner, then starts the banner.
 * `onStart` and `onStop` resume and pause banner auto-play.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.XueXilistNewAdapter;
import com.melrarex.dangjian_qth.data.finders.ProjectUrl;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.CourseListModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.XueXiListModel;
import com.melrarex.dangjian_qth.data.model.XuexiAndCourseModel;
import com.melrarex.dangjian_qth.data.sp.MySharedPref_;
import com.melrarex.dangjian_qth.ui.activity.LearningCenterActivity_;
import com.melrarex.dangjian_qth.ui.activity.ListDetails2Activity_;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.GlideImageLoader;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.activity_xuexilist_new)
public class LearnFragment extends HearderViewPagerFragment {

    @App
    MyApplication app;
    @Bean
    ProjectUrl url;
    @ViewById
    XRecyclerView xrecyclerView;
    XueXilistNewAdapter adapter;
    Banner top_banner;
    @Pref
    MySharedPref_ sp;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    TextView right_icon;
    XuexiAndCourseModel xuexiAndCourseModel;
    List<String> images = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    List<CourseListModel> courseListModels = new ArrayList<>();
    List<XueXiListModel> modelList = new ArrayList<>();
    /**
     * Set to true only at the end of `onCreate`, after the views and adapter exist, so a
     * visibility hint that arrives earlier cannot start a request that would touch unbound views.
     */
    private boolean isViewPrepared = false;//通过该变量，保证首次加载调用一次，当需要刷新的时候调用getdata手动刷新就行
    @AfterViews
    void onCreate(){
        initActionbar();
        initXrecyclerView();
        // If the page is not visible yet, loading waits for `setUserVisibleHint(true)`, which sees
        // `isViewPrepared` already true.
        if (!isViewPrepared && getUserVisibleHint()) {
            getData();
        }
        isViewPrepared = true;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A hint that arrives before the views are bound does nothing here; `onCreate` checks
        // `getUserVisibleHint` itself to cover that case.
        if (isVisibleToUser && isViewPrepared) {
            LogC.d("mainActivity", "learn");
            // `xuexiAndCourseModel` is assigned only on a successful response, so revisiting the
            // page after a load does not refetch. A failed request leaves it null and the next
            // visit retries, while a response that parses to null also retries.
            if (xuexiAndCourseModel == null) {
                getData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    /**
     * Runs after every successful response and reads the `images` and `titles` that `getData` has
     * just filled.
     */
    void initImageBanner(){
        top_banner.setBannerStyle(5);
        top_banner.setIndicatorGravity(5);
        top_banner.setBannerAnimation(Transformer.DepthPage);
        top_banner.setImageLoader(new GlideImageLoader());
        top_banner.setImages(images);
        top_banner.setBannerTitles(titles);
        top_banner.isAutoPlay(true);
        top_banner.setDelayTime(5500);
        // This second gravity call replaces the earlier value of 5, so 6 is the gravity in effect.
        top_banner.setIndicatorGravity(6);
        top_banner.start();
        top_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                LogC.d("banner", position + "");
                Intent intent = new Intent(getContext(), ListDetails2Activity_.class);
                intent.putExtra("id", courseListModels.get(position).getId());
                startActivity(intent);
            }
        });
    }
    void initHeaderView() {
        // Inflated with no parent, then attached as the list header; `top_banner` must be assigned
        // here before `getData`, `onStart` or `onStop` use it.
        View  content = LayoutInflater.from(getContext()).inflate(R.layout.activity_xuexi_header,null,false);
        top_banner  = (Banner) content.findViewById(R.id.top_banner);
        xrecyclerView.addHeaderView(content);
    }

    void initXrecyclerView() {
        initHeaderView();
        xrecyclerView.setLoadingMoreProgressStyle(4);
        xrecyclerView.setRefreshProgressStyle(22);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerView.setLayoutManager(layoutManager);
        // Load-more and pull-to-refresh are both off, so the list changes only when `getData`
        // runs.
        xrecyclerView.setLoadingMoreEnabled(false);
        xrecyclerView.setPullRefreshEnabled(false);
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);
        // `getData` clears and refills this same `modelList` object instead of assigning a new
        // list, then calls `notifyDataSetChanged`.
        adapter = new XueXilistNewAdapter(getContext(), modelList);

        xrecyclerView.setAdapter(adapter);

    }

    void initActionbar() {
        Utils.initActionbar(getContext(), this, actionbar_back_title);
        actionbar_title.setText("在线课程");
        back_icon.setTypeface(app.iconfont);
        right_icon.setText("学习中心");
        right_icon.setVisibility(View.VISIBLE);
        right_icon.setTextSize(18);
    }

    void getData() {
        // The dialog is dismissed at the end of the callback on both the success and error
        // branches.
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        BaseHttpUtils.HttpGet(url.getCourseTypeList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // The fragment may have been detached before the response arrived; stopping here
                // avoids a Toast or view update with no context.
                if (LearnFragment.this.getContext() == null) {
                    return;
                }
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    xuexiAndCourseModel = DataStringJson.getXuexiAndCourseModel(ajaxJson.getData().toString());
                    if (xuexiAndCourseModel != null) {
                        modelList.clear();
                        modelList.addAll(xuexiAndCourseModel.getDataList());
                        adapter.notifyDataSetChanged();
                        // The banner lists are replaced only when the course list is non-empty;
                        // otherwise the previous `images` and `titles` stay and `initImageBanner`
                        // restarts with them.
                        if (xuexiAndCourseModel.getCoutseList() != null && xuexiAndCourseModel.getCoutseList().size() > 0) {
                            images.clear();
                            titles.clear();
                            for (CourseListModel model : xuexiAndCourseModel.getCoutseList()) {
                                // Each image path from the server is prefixed with
                                // `app.url.getBaseUrl()` to form a full address for the image
                                // loader.
                                images.add(app.url.getBaseUrl() + model.getImageUrl());
                                titles.add(model.getTitle());
                            }
                            courseListModels.clear();
                            courseListModels.addAll(xuexiAndCourseModel.getCoutseList());
                        }
                    }
                    initImageBanner();
                } else {
                    Toast.makeText(LearnFragment.this.getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
                LoadingDialog.getInstance(LearnFragment.this.getContext()).dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play resumes when the fragment is started and stops in `onStop`, so the banner does
        // not keep cycling while the screen is not shown.
        top_banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        top_banner.stopAutoPlay();
    }
    @Click
    void right_icon(){
        Intent intent = new Intent(getContext(),LearningCenterActivity_.class);
        startActivity(intent);
    }
    @Override
    public View getScrollableView() {
        return null;
    }
}
