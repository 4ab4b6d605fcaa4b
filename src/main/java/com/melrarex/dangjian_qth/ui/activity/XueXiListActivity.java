/*
 * Shows a vertical learning list with an image carousel as its header. After the views are bound,
 * created sets up the action bar and the recycler's layout and progress styles. It then inflates
 * the header, starts the banner with three fixed images and captions, and attaches an adapter over
 * modelList, which starts empty. Pull-to-refresh ends its spinner after a one-second delay. Banner
 * auto-play follows onStart and onStop, and JPush is told about each resume and pause.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.XueXilistNewAdapter;
import com.melrarex.dangjian_qth.data.model.XueXiListModel;
import com.melrarex.dangjian_qth.data.model.XuexiTypeListModel;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.GlideImageLoader;
import com.melrarex.dangjian_qth.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_xuexilist_new)
public class XueXiListActivity extends BaseActivity {

    @App
    MyApplication app;
    @ViewById
    XRecyclerView xrecyclerView;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    XueXilistNewAdapter adapter;
    Banner top_banner;
    /**
     * images and titles are parallel: the banner shows titles[i] with images[i], so both lists
     * need the same length.
     */
    List<String> images = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    List<XuexiTypeListModel> childList1 = new ArrayList<>();
    List<XuexiTypeListModel> childList2 = new ArrayList<>();
    List<XuexiTypeListModel> childList3 = new ArrayList<>();
    List<XueXiListModel> modelList = new ArrayList<>();

    @AfterViews
    void created() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("教育学习");
        back_icon.setTypeface(app.iconfont);
        // These progress styles are set again after setLayoutManager, and the later calls win, so
        // load-more ends up with style 7.
        xrecyclerView.setLoadingMoreProgressStyle(4);
        xrecyclerView.setRefreshProgressStyle(22);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrecyclerView.setLayoutManager(layoutManager);
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);
        // Inflated without a parent so it can be handed to addHeaderView. The banner must be
        // looked up in this view, not in the activity.
        View content = LayoutInflater.from(this).inflate(R.layout.activity_xuexi_header, null, false);
        top_banner = (Banner) content.findViewById(R.id.top_banner);
        xrecyclerView.addHeaderView(content);
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1491826508211&di=f1af5c8a1b7d2bc46b60696df8dda5dc&imgtype=0&src=http%3A%2F%2Fuploads.yjbys.com%2Fallimg%2F201605%2F3941-16052G5520M49.png");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1491826537093&di=765d20bb2043e4a6b93eaf289c3156ee&imgtype=0&src=http%3A%2F%2Fi2.sanwen8.cn%2Fdoc%2F1612%2F820-161219124P5.jpg");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1491826615596&di=c2ac4ec592ba1a8dff07d31d1163c2cb&imgtype=0&src=http%3A%2F%2Fimg.yanj.cn%2Feditor%2F20140311182517_86160.png");
        titles.add("《中国共产党党内监督条例》逐章解读");
        titles.add("高校党员培训——预备");
        titles.add("高校党员培训——预备");
        top_banner.setBannerStyle(5);
        // The indicator gravity is set again just before start, and that later value is the one in
        // place when start runs.
        top_banner.setIndicatorGravity(5);
        top_banner.setBannerAnimation(Transformer.DepthPage);
        top_banner.setImageLoader(new GlideImageLoader());
        top_banner.setImages(images);
        top_banner.setBannerTitles(titles);
        top_banner.isAutoPlay(true);
        // While auto-play is on, the slides switch every 1500 ms.
        top_banner.setDelayTime(1500);
        top_banner.setIndicatorGravity(6);
        // start applies the settings above, so any banner option must be set before this call to
        // affect the first run.
        top_banner.start();
        top_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread inside the refresh callback, so
                // refreshComplete runs there about 1000 ms later and the spinner shows for roughly
                // a second.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        xrecyclerView.refreshComplete();
                    }
                }, 1000);
                Logger.d("下拉刷新");
            }

            @Override
            public void onLoadMore() {
                Logger.d("上拉加载更多");
            }
        });
        adapter = new XueXilistNewAdapter(this, modelList);
        xrecyclerView.setAdapter(adapter);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Resumes cycling each time the screen becomes visible. This pairs with stopAutoPlay in
        // onStop so the carousel does not keep turning while off-screen.
        top_banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        top_banner.stopAutoPlay();
    }

    @Click
    void back_icon() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports each resume and pause to JPush, so it can track when this screen is in the
        // foreground.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
