/*
 * Course detail screen: it fetches one course by the id in the launching intent, then builds a
 * collapsing header over four tab pages (intro, catalog, discussion, notes) and an inline video
 * player. Resources are opened through the public show methods: video plays in the page, while
 * PDFs and long images open in dialogs. Study progress for each is posted to the server and
 * written back into the shared courseResModel, which the catalog fragment then redraws. getData
 * must finish before anything else is built, because its callback is what runs initView,
 * initHeaderViewPager and initVideo, in that order. courseModel, courseResModel and lastTime are
 * shared by the player callbacks and the upload methods.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NavigationFragmentsAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.CourseListModel;
import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.HktyVideoView;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.ui.customview.LongChatDialog;
import com.melrarex.dangjian_qth.ui.customview.OnTransitionListener;
import com.melrarex.dangjian_qth.ui.customview.PdfViewDialog;
import com.melrarex.dangjian_qth.ui.fragment.CatalogFragment;
import com.melrarex.dangjian_qth.ui.fragment.CatalogFragment_;
import com.melrarex.dangjian_qth.ui.fragment.DiscussNewFragment;
import com.melrarex.dangjian_qth.ui.fragment.DiscussNewFragment_;
import com.melrarex.dangjian_qth.ui.fragment.HearderViewPagerFragment;
import com.melrarex.dangjian_qth.ui.fragment.IntroFragment;
import com.melrarex.dangjian_qth.ui.fragment.IntroFragment_;
import com.melrarex.dangjian_qth.ui.fragment.NoteFragment;
import com.melrarex.dangjian_qth.ui.fragment.NoteFragment_;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.HeaderViewPager;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.Utils;
import com.allanex.ccparty.view.online.XEL_Beidanci_KstkView_;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 课程详情
 */
@EActivity(R.layout.activity_listdetails2)
public class ListDetails2Activity extends BaseActivity implements CatalogFragment.Host {

    /**
     * Transition name given to the video player on API 21 and above, so a shared-element enter
     * transition can land on it.
     */
    public static final String IMG_TRANSITION = "IMG_TRANSITION";
    /**
     * Prefix for the log tags written by the progress upload callbacks.
     */
    public static String ACTIVITYNAME="ListDetailsActivity";
    @App
    MyApplication app;
    /**
     * Course id from the launching intent; sent as courseid when the course details are fetched.
     */
    @Extra
    String id;
    NavigationFragmentsAdapter adapter;
    CatalogFragment catalogFragment;
    IntroFragment introFragment;
    NoteFragment noteFragment;
    DiscussNewFragment discussFragment;
    Context context;
    /**
     * Tab titles in the same order as the fragments added to listview: index 0 is intro, 1
     * catalog, 2 discussion, 3 notes.
     */
    String[] titles ={"简介","目录","评价","笔记"};
    /**
     * ViewPager pages; the selected one is also handed to the HeaderViewPager as its current
     * scrollable container.
     */
    List<HearderViewPagerFragment> listview = new ArrayList<>();
    @ViewById
    ViewPager viewpager;
    @ViewById
    View bg,titleBar;
    @ViewById
    NavigationTabStrip navigationTabStrip;
    @ViewById
    ImageView title_bg_image;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    RelativeLayout buttomLayout_continue;
    @ViewById
    TextView txt_res_title;
    @ViewById
    HktyVideoView videoplayer;
    @ViewById
    LinearLayout buttomLayout_rightAddNote,buttomLayout_rightAddDiscuss;
    @ViewById
    TextView add_icon, back_icon, rightArrows_icon;
    //添加笔记图标
    @ViewById
    TextView note_icon;
    @ViewById
    HeaderViewPager scrollableLayout;
    @ViewById
    NumberProgressBar progress_details;
    /**
     * Course from the details request; stays null when the request fails or returns no rows, and
     * the upload methods read its id and planid.
     */
    CourseListModel courseModel;
    /**
     * Resource currently open or last offered in the continue bar; the show methods and playVideo
     * set it, and successful uploads update it in place.
     */
    CourseResourseModel courseResModel;
    @ViewById
    View status_bar_fix;

    private OrientationUtils orientationUtils;
    TranslateAnimation mShowAction;
    PdfViewDialog pdfViewDialog;
    /**
     * Timer and task for the single delayed PDF upload; cancelTimer stops both before a new pair
     * is made.
     */
    Timer timer;
    PdfTimerTask pdfTimerTask;
    String isHorS = "s";
    //上传进度时间间距
    int requestTime = 30;
    //上一次请求的时间
    int lastTime = 0;
    private Transition transition;

    /**
     * Pauses the shared video manager and the push SDK together so playback stops while the screen
     * is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Mirrors onPause, resuming the shared player and the push SDK.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        JPushInterface.onResume(this);

    }

    /**
     * Runs once views are injected; only the icon fonts and action bar are set here, and the rest
     * waits for getData's response.
     */
    @AfterViews
    void onCreate() {
        context = this;
        initViewIcon();
        initActionbar();
        getData();
    }

    /**
     * Requests course details for this id and the user id stored in preferences. The callback lays
     * out the screen on success and on failure alike, so the tabs and player always exist; without
     * a course the fragments are simply built empty.
     */
    void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("courseid", id);
        params.put("userid", app.sp.id().get());
        BaseHttpUtils.HttpGet(app.url.getCourseInfoDetails(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    //成功
                    List<CourseListModel> list = DataStringJson.getCourseListModel(ajaxJson.getData().toString());
                    // Only the first course in the list is used; a null or empty list leaves
                    // courseModel null and shows a toast.
                    if (list != null && list.size() > 0)
                        courseModel = list.get(0);
                    else
                        Toast.makeText(context, "没有找到数据源！", Toast.LENGTH_LONG).show();
                } else if (ajaxJson.getErrno() != NetRequestCode.SUCCEED) {//失败
                    Toast.makeText(context, ajaxJson.getErrmsg(), Toast.LENGTH_LONG).show();
                }
                // Order matters: initHeaderViewPager creates catalogFragment, which later upload
                // callbacks write to, and initVideo must run before any video can be played.
                initView();
                initHeaderViewPager();
                initVideo();
            }
        });
    }

    /**
     * Sets the header progress bar to period divided by sum period times 100, cut to an int by
     * intValue. It loads the cover from the base URL joined with the course's image path; nothing
     * changes when courseModel is null.
     */
    void initView() {
        if (courseModel != null) {
            //更新课程进度条
            Double jindu = (courseModel.getPeriod() / courseModel.getSumPeriod() * 100.0);
            progress_details.setProgress(jindu.intValue());
            Glide.with(this)
                    .load(app.url.getBaseUrl() + courseModel.getImageUrl())
                    .into(title_bg_image);
        }
    }

    /**
     * 显示底部图层状态
     *
     * @param model
     */
    public void updateBottomShowView(CourseResourseModel model) {
        // A null model is ignored. While the video is visible, the continue bar is hidden and the
        // model is not stored; otherwise the model becomes courseResModel and its title is shown,
        // so tapping the bar reopens it.
        if (model != null) {
            if (videoplayer.getVisibility() == View.VISIBLE) {
                buttomLayout_continue.setVisibility(View.GONE);
            } else {
                courseResModel = model;
                buttomLayout_continue.setVisibility(View.VISIBLE);
                txt_res_title.setText(courseResModel.getTitle());
            }
        }
    }

    /**
     * 修改课程进度
     */
    private void updateProgress(final int position, int sumProgress, final int progress) {
        // Posts video progress: position is the playback position in milliseconds, sent as
        // progressDate, and progress is the percentage sent as resoursePro. On success the local
        // model is updated and passed to catalogFragment, so the catalog shows the new value.
        // courseResModel and courseModel must both be set.
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        params.put("courseResourseId", courseResModel.getId());
        params.put("progressDate", "" + position);//目前进度
        params.put("resoursePro", "" + progress);//回调进度 百分比

        params.put("courseid", courseModel.getId());
        params.put("planid", courseModel.getPlanid());

        BaseHttpUtils.HttpPost(app.url.getUpdateCourseResourse(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    //成功
                    courseResModel.setProgressDate(position);
                    courseResModel.setResoursePro(progress);
                    catalogFragment.setListData(courseResModel);
                    LogC.d(ACTIVITYNAME+":updateProgress",position+"");
                } else {//异常
                    LogC.e(ACTIVITYNAME+":updateProgress",position+"");
                }
            }
        });
    }

    /**
     * 关闭视频播放
     */
    public void closeVideo() {
        // Callbacks are detached before all players are released, so the released video sends no
        // more progress events; then the player is hidden.
        videoplayer.setVideoAllCallBack(null);
        GSYVideoPlayer.releaseAllVideos();
        videoplayer.setVisibility(View.GONE);
    }

    /**
     * 视频播放控件
     */
    public void showVideo(CourseResourseModel model) {
        // Video first goes through the network check; playVideo runs only when that check allows
        // it.
        ShowWifiDialog(model);
    }

    /**
     * 长图控件
     *
     * @param model
     */
    public void showImage(CourseResourseModel model) {
        // Stops any inline video before the long image dialog opens. Unless the resource is
        // already at 100, one upload marks it complete as soon as it is shown.
        closeVideo();
        courseResModel = model;
        LongChatDialog longChatDialog = new LongChatDialog(this, R.style.pdfdialog, model);
        longChatDialog.show();
        if (model.getResoursePro() != 100)
            updateImageProgress();
    }

    /**
     * Pdf控件
     */
    public void showPdf(CourseResourseModel model) {
        closeVideo();
        courseResModel = model;
        pdfViewDialog = new PdfViewDialog(this, R.style.pdfdialog, model);
        // The page listener treats page == pageCount - 1 as the last page, for example page 9 of
        // 10, and reports 100 percent there.
        pdfViewDialog.setOnPageChange(new PdfViewDialog.GetPageChange() {
            @Override
            public void pageChange(int page, int pageCount) {
                LogC.d("pdfpage",page+":"+pageCount);
                if (page == pageCount - 1) {
                    updatePdfProgress(page, 100);
                }
            }
        });
        // Closing the viewer cancels any pending upload and offers the document again in the
        // continue bar.
        pdfViewDialog.setOnDialogDismiss(new PdfViewDialog.GetDialogDismiss() {
            @Override
            public void onDismiss() {
                cancelTimer();
                updateBottomShowView(courseResModel);
            }
        });
        pdfViewDialog.show();
        // The old timer is cancelled before a new one is made, so at most one upload is pending.
        // It runs once, 15 seconds after opening, and sends the dialog's current page and
        // progress.
        cancelTimer();
        timer= new Timer();
        pdfTimerTask = new PdfTimerTask();
        timer.schedule(pdfTimerTask, 15*1000);
    }

    /**
     * Either field may be null before the first PDF opens; a cancelled Timer cannot schedule
     * again, so showPdf always makes a new one.
     */
    void cancelTimer() {
        if (pdfTimerTask != null)
            pdfTimerTask.cancel();
        if (timer != null)
            timer.cancel();
    }

    /**
     * 修改PDF 进度
     */
    private void updatePdfProgress(final int page, final int progress) {
        // A post is sent only while a dialog exists and its progress is above the stored value.
        // For example, stored 40 with dialog 60 posts, while dialog 30 sends nothing. The value
        // posted is the progress argument, which is 100 when called from the last-page listener.
        if (pdfViewDialog != null) {
            Map<String, String> params = new HashMap<>();
            if (pdfViewDialog.progress>courseResModel.getResoursePro()) {
                params.put("userid", app.sp.id().get());
                params.put("courseResourseId", courseResModel.getId());
                params.put("progressDate", "" + page);//目前进度
                params.put("courseid", courseModel.getId());

                params.put("resoursePro", "" + progress);//回调进度 百分比
                params.put("planid", courseModel.getPlanid());

                BaseHttpUtils.HttpPost(app.url.getUpdateCourseResourse(), params, new DataStringCallback() {
                    @Override
                    public void onAjaxJson(AjaxJson ajaxJson) {
                        super.onAjaxJson(ajaxJson);
                        if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                            //成功
                            courseResModel.setProgressDate(page);
                            courseResModel.setResoursePro(progress);
                            catalogFragment.setListData(courseResModel);
                            // Besides updating the catalog, a successful PDF upload saves the
                            // resource to the local database through dbUtils.
                            app.dbUtils.saveCourseResourseMmodel(courseResModel);
                            LogC.d(ACTIVITYNAME+":updatePdfProgress", page + "");
                        } else {
                            LogC.e(ACTIVITYNAME+":updatePdfProgress", page + "");
                        }
                    }
                });
            }
        }
    }

    /**
     * 修改长图进度
     */
    private void updateImageProgress() {
        // Marks the image resource 100 percent as soon as it is shown, with no progressDate; on
        // success the model is updated, shown in the catalog and saved locally.
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        params.put("courseResourseId", courseResModel.getId());
        params.put("resoursePro","100" );//回调进度 百分比
        params.put("courseid", courseModel.getId());

        params.put("planid", courseModel.getPlanid());

        BaseHttpUtils.HttpPost(app.url.getUpdateCourseResourse(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    //成功
                    courseResModel.setResoursePro(100);
                    catalogFragment.setListData(courseResModel);
                    app.dbUtils.saveCourseResourseMmodel(courseResModel);
                } else {//失败
                    LogC.e(ACTIVITYNAME+":updateImageProgress", "修改图片进度失败");
                }
            }
        });
    }
	
	 /**
	  * Applies the application's icon font to the four icon text views.
	  */
	 private void initViewIcon() {
        rightArrows_icon.setTypeface(app.iconfont);
        add_icon.setTypeface(app.iconfont);
        note_icon.setTypeface(app.iconfont);
        back_icon.setTypeface(app.iconfont);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs after layout, when titleBar has a measured height; before that getHeight would
        // return 0.
        super.onWindowFocusChanged(hasFocus);
        //获取titlebar高度，这个是关键，告诉HeaderScrollHelper滚动的临界点
        scrollableLayout.setTopOffset(titleBar.getHeight());
    }

    /**
     * With no course, each fragment is built without arguments, so the four tabs still exist after
     * a failed load.
     */
    private void initFragments() {
        if (courseModel != null) {
            //初始化
            catalogFragment = CatalogFragment_.builder()
                    .id(courseModel.getId())
                    .title(courseModel.getTitle())
                    .courseResId(courseModel.getCourseResId())
                    .build();
            introFragment = IntroFragment_.builder().intro(courseModel.getIntro()).build();
            discussFragment = DiscussNewFragment_.builder().id(courseModel.getId()).build();
            noteFragment = NoteFragment_.builder().courseid(courseModel.getId()).build();
        } else {
            catalogFragment = CatalogFragment_.builder().build();
            introFragment = IntroFragment_.builder().build();
            discussFragment = DiscussNewFragment_.builder().build();
            noteFragment = NoteFragment_.builder().build();
        }

    }

    /**
     * Adds fragments in title order. An offscreen limit of 4 keeps all pages alive, so the scroll
     * container handed to the header is never destroyed while switching tabs.
     */
    private void initViewPager() {
        initFragments();
        listview.add(introFragment);
        listview.add(catalogFragment);
        listview.add(discussFragment);
        listview.add(noteFragment);
        adapter = new NavigationFragmentsAdapter(getSupportFragmentManager(), listview, titles);
        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(4);
    }

    /**
     * 初始化滑动导航页面
     */
    private void initNavigationTabStrip() {
        // The pager is built first because the strip binds to it; the strip opens on index 1, the
        // catalog.
        initViewPager();
        navigationTabStrip.setTitles(titles);
        navigationTabStrip.setTitleSize(getResources().getDimensionPixelSize(R.dimen.txt_titile_size));
        navigationTabStrip.setStripColor(Color.RED);
        navigationTabStrip.setStripWeight(3);
        navigationTabStrip.setStripFactor(2);
        navigationTabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        navigationTabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        navigationTabStrip.setTypeface("fonts/typeface.ttf");
        navigationTabStrip.setCornersRadius(3);
        navigationTabStrip.setAnimationDuration(300);
        navigationTabStrip.setInactiveColor(Color.GRAY);
        navigationTabStrip.setActiveColor(Color.BLACK);
        navigationTabStrip.setViewPager(viewpager, 1);//设置ViewPager
        // Called directly because the page-change listener is only added later in
        // initHeaderViewPager, so the first selection would not set up the bottom bar.
        pageChangeShowView(1);
    }


    /**
     * Starts the bar background and title at alpha 0, and onScroll fades them in. When
     * Utils.getVERSION_SDK() is true, the status bar height sizes the spacer, the header's top
     * margin and its head top height.
     */
    private void initActionbar() {
        actionbar_back_title.setVisibility(View.VISIBLE);
        bg.setAlpha(0);
        back_icon.setBackground(null);
        back_icon.setVisibility(View.VISIBLE);
        actionbar_title.setAlpha(0);
        actionbar_title.setText("课程学习");
        if (Utils.getVERSION_SDK()) {
            status_bar_fix.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(this)));
            ((ViewGroup.MarginLayoutParams) scrollableLayout.getLayoutParams()).setMargins(0, Utils.getStatusHeight(this), 0, 0);
            scrollableLayout.setHeadTopHeight(Utils.getStatusHeight(this));
            status_bar_fix.setAlpha(1);
        }
    }

    private void initHeaderViewPager() {

        initNavigationTabStrip();
        // The first container is the page the strip opened on, index 1.
        scrollableLayout.setCurrentScrollableContainer(listview.get(viewpager.getCurrentItem()));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //页面滑动监听.
                scrollableLayout.setCurrentScrollableContainer(listview.get(position));
                pageChangeShowView(position);
            }
        });
        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {

            @Override
            public void onScroll(int currentY, int maxY) {
                // Alpha is the scrolled share of the header's range: currentY 150 with maxY 300
                // gives 0.5 for the bar and title.
                float alpha = 1.0f * (float) currentY / (float) maxY;
                bg.setAlpha(alpha);
                actionbar_title.setAlpha(alpha);
            }
        });
    }

    /**
     * 页面变换后改变右面图标
     *
     * @param position
     */
    private void pageChangeShowView(int position) {
        //页面滑动监听.第一页
        if (position == 0) {
            // Only the catalog tab can show the continue bar; discussion and notes each show their
            // own add button instead.
            buttomLayout_continue.setVisibility(View.GONE);
            buttomLayout_rightAddNote.setVisibility(View.GONE);
            buttomLayout_rightAddDiscuss.setVisibility(View.GONE);
        }
        //目录
        if (position == 1) {
            // Shows the bar only when a resource is remembered and the video is hidden.
            updateBottomShowView(courseResModel);
            buttomLayout_rightAddNote.setVisibility(View.GONE);
            buttomLayout_rightAddDiscuss.setVisibility(View.GONE);
        }
        //讨论
        if (position == 2) {
            buttomLayout_continue.setVisibility(View.GONE);
            buttomLayout_rightAddNote.setVisibility(View.GONE);
            buttomLayout_rightAddDiscuss.setVisibility(View.VISIBLE);
        }
        //笔记
        if (position == 3) {
            buttomLayout_continue.setVisibility(View.GONE);
            buttomLayout_rightAddNote.setVisibility(View.VISIBLE);
            buttomLayout_rightAddDiscuss.setVisibility(View.GONE);
        }
    }


    @Click
    void buttomLayout_continue() {
        // Dispatches on the resource type string; any other type only hides the bar.
        if (courseResModel != null) {
            if (courseResModel.getType().equals("文档"))
                showPdf(courseResModel);
            if (courseResModel.getType().equals("视频"))
                showVideo(courseResModel);
            if (courseResModel.getType().equals("图片"))
                showImage(courseResModel);

            buttomLayout_continue.setVisibility(View.GONE);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works in stages: leave fullscreen, then close the inline video and offer it again,
        // and only then finish. False is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoplayer.isIfCurrentIsFullscreen()) {
                videoplayer.onBackFullscreen();
            } else if (videoplayer.getVisibility() == View.VISIBLE) {
                closeVideo();
                updateBottomShowView(courseResModel);
            } else
                finish();
        }
        return false;
    }

    @Click
    void buttomLayout_rightAddNote() {
        // Started with request code 9; onActivityResult keys on result code 9 rather than on this
        // request code.
        Intent intent = new Intent(this, NoteAddActivity_.class);
        intent.putExtra("courseModel", courseModel);
        startActivityForResult(intent, 9);
    }


    @Click
    void buttomLayout_rightAddDiscuss() {
        Intent intent = new Intent(this, DiscussAddNewActivity_.class);
        intent.putExtra("courseModel", courseModel);
        startActivityForResult(intent, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 11 reloads discussions and result 9 reloads notes from page 1; any other result
        // changes nothing.
        if (resultCode == 11) {
            //讨论
            discussFragment.getData();
        }
        //笔记
        if (resultCode == 9)
            noteFragment.getData(1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the shared loading dialog instance so it is not left over this activity.
        LoadingDialog.getInstance(this).dismiss();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Click
    void back_icon() {
        // Same release steps as closeVideo, done before finishing.
        videoplayer.setVideoAllCallBack(null);
        GSYVideoPlayer.releaseAllVideos();
        finish();
    }

    /**
     * Configures the player once, from getData's callback. It offsets the player below the status
     * bar when needed, locks it to landscape in fullscreen and disables drag seeking by default.
     * It also wires the fullscreen, back, overlay and progress callbacks, then starts playback
     * through initTransition.
     */
    void initVideo() {

        if (Utils.getVERSION_SDK())
            ((ViewGroup.MarginLayoutParams) videoplayer.getLayoutParams()).setMargins(0, Utils.getStatusHeight(this), 0, 0);
        videoplayer.setLockLand(true);
        //设置title
        videoplayer.getTitleTextView().setVisibility(View.VISIBLE);
        //设置是否支持手动加锁切换横屏锁
        videoplayer.setNeedLockFull(true);
        videoplayer.getBackButton().setVisibility(View.VISIBLE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoplayer);
        // The fullscreen button enters landscape fullscreen directly rather than through
        // orientationUtils.
        videoplayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                videoplayer.startWindowFullscreen(context, false, true);
            }
        });
        videoplayer.setNeedShowWifiTip(true);
        //是否可以滑动界面改变进度，声音等
        videoplayer.setIsTouchWiget(false);
        videoplayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVideo();
            }
        });
        // Overlay buttons in fullscreen: type 1 opens the note screen and type 2 the discussion
        // screen, both with isHengpin true. They use startActivity, so no result comes back to
        // refresh the lists.
        videoplayer.setOnLayoutClick(new HktyVideoView.OnLayoutClick() {
            @Override
            public void onClick(int type) {
                if (type == 1) {
                    //笔记
                    isHorS = "h";
                    Intent intent = new Intent(context, NoteAddActivity_.class);
                    intent.putExtra("isHengpin", true);
                    intent.putExtra("courseModel", courseModel);
                    startActivity(intent);
                }
                if (type == 2) {
                    //讨论
                    Intent intent = new Intent(context, DiscussAddNewActivity_.class);
                    intent.putExtra("isHengpin", true);
                    intent.putExtra("courseModel", courseModel);
                    startActivity(intent);
                }
            }
        });

        // currentTime and totalTime are divided by 1000 here and in playVideo to get seconds. A
        // resource already at 100 skips the quizzes and the uploads.
        videoplayer.setOnProgress(new HktyVideoView.OnVideoProgressCallBack() {
            @Override
            public void onProgress(int progress, int currentTime, int totalTime) {
                LogC.d("进度监听", progress + "::" + currentTime + ":" + totalTime);
                //100%了就不用上传
                if (courseResModel.getResoursePro() != 100){
                    //判断是否弹题
                    if (courseResModel.getTopicDate()!=null&&courseResModel.getTopicDate().size()>0){
                        // Topic times are whole seconds and must match exactly; currentTime 125400
                        // gives 125, which matches topic 125.
                        for (Integer tanti:courseResModel.getTopicDate()){
                            if (currentTime/1000==tanti){
                                LogC.d("弹题", "该弹题了");
                                Intent intent = new Intent(ListDetails2Activity.this,XEL_Beidanci_KstkView_.class);
                                intent.putExtra("nextStep", "3");
                                intent.putExtra("zhangjie", "");
                                intent.putExtra("jie", "");
                                intent.putExtra("zu","" );
                                intent.putExtra("curriculumNumber", courseResModel.getId());
                                intent.putExtra("choosedzhang","");
                                intent.putExtra("choosedjie", "");
                                intent.putExtra("choosedzu",""+tanti);
                                intent.putExtra("resourceTypeNo", "3");
                                intent.putExtra("title","考试中心");
                                intent.putExtra("zulist","");
                                startActivity(intent);
                                //暂停播放视频
                                GSYVideoManager.onPause();
                                //移除list中的时间点
                                courseResModel.getTopicDate().remove(tanti);
                                // tanti is an Integer, so remove takes it as a value, not an
                                // index; removing it stops the same quiz from reopening. break
                                // leaves the loop before the iterator moves over the changed list.
                                break;
                            }
                        }
                    }
                    // At 99 percent the final quiz opens with group 9999, completion is reported
                    // as 100, and drag seeking is enabled.
                    if (progress == 99) {
                        //跳题目
                        Intent intent = new Intent(ListDetails2Activity.this,XEL_Beidanci_KstkView_.class);
                        intent.putExtra("nextStep", "2");
                        intent.putExtra("zhangjie", "");
                        intent.putExtra("jie", "");
                        intent.putExtra("zu","" );
                        intent.putExtra("curriculumNumber", courseResModel.getId());
                        intent.putExtra("choosedzhang","");
                        intent.putExtra("choosedjie", "");
                        intent.putExtra("choosedzu", "9999");
                        intent.putExtra("resourceTypeNo", "3");
                        intent.putExtra("title","考试中心");
                        intent.putExtra("zulist","");
                        startActivity(intent);
                        //99%也算观看完成
                        updateProgress(currentTime, totalTime, 100);
                        videoplayer.setIsTouchWiget(true);
                    } else {
                        //控制上传进度的间距
                        if ((currentTime / 1000) == lastTime + requestTime) {
                            // Posts only when the current second equals lastTime plus requestTime
                            // (30). With lastTime 30, the post goes out at second 60, lastTime
                            // becomes 60, and the next post is due at 90.
                            updateProgress(currentTime, totalTime, progress);
                            lastTime = currentTime / 1000;
                        }

                        LogC.d("progress", progress + ":总进度" + totalTime);
                    }
                }
            }
        });
        // Playback is started here, either directly or at the end of the enter transition.
        initTransition();
    }


    /**
     * In landscape, the fullscreen button is clicked to return first and nothing else happens.
     * Otherwise all players are released, then the activity exits: through the normal back path
     * from API 21, or after a 500 ms delay with a fade below it.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoplayer.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        videoplayer.setVideoAllCallBack(null);
        GSYVideoPlayer.releaseAllVideos();
        //不支持Activity 动画的退出
        if (Build.VERSION.SDK_INT >= 21) {
            super.onBackPressed();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            }, 500);
        }
    }


    private void initTransition() {
        // From API 21, entry is postponed while the player gets the transition name and a
        // listener, and playback starts when the transition ends. Below 21, playback starts at
        // once.
        if (Build.VERSION.SDK_INT >= 21) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoplayer, IMG_TRANSITION);
            addTransitionListener();
            startPostponedEnterTransition();
        } else {
            videoplayer.startPlayLogic();
        }
    }

    @TargetApi(21)
    private boolean addTransitionListener() {
        // Returns whether a shared-element enter transition existed; the listener removes itself
        // on its first end, so playback starts only once.
        transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    videoplayer.startPlayLogic();
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * NetWrokCode -1 shows a no-network toast and plays nothing. NETWORK_NOWIFI plays at once when
     * the stored isWifi preference is true, and asks first otherwise; any other state plays.
     */
    public void ShowWifiDialog(final CourseResourseModel model) {
        if (NetWrokCode == -1){
            Toast.makeText(this, "当前无网络", Toast.LENGTH_SHORT).show();
        }else if (NetWrokCode == NETWORK_NOWIFI){
            if (app.sp.isWifi().get()) {
                playVideo(model);
            } else {
                final NormalDialog dialog = new NormalDialog(context);
                dialog.content("你当前在非wifi网络状态下，是否继续播放？")
                        .style(NormalDialog.STYLE_TWO)
                        .title("消息提示")
                        .titleTextSize(15)
                        .contentTextSize(12)
                        .titleTextColor(getResources().getColor(R.color.red))
                        .titleLineColor(getResources().getColor(R.color.red))
                        .show();
                // The first button only closes the dialog; the second plays the video and then
                // closes it.
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                playVideo(model);
                                dialog.dismiss();
                            }
                        });
            }
        }else{
          playVideo(model);
        }
    }
    private void playVideo(CourseResourseModel model){
        // The player slides in from above over 500 ms only when it was hidden, so switching videos
        // while it is visible does not animate.
        courseResModel = model;
        if (videoplayer.getVisibility() != View.VISIBLE) {
            mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            mShowAction.setDuration(500);
            videoplayer.setAnimation(mShowAction);
            videoplayer.setVisibility(View.VISIBLE);
        }
        // isDown 0 plays the local file path; any other value streams the remote URL.
        if (courseResModel.getIsDown()==0) {
            videoplayer.setUp(courseResModel.getLocalUrl(), true,  courseResModel.getTitle());
        } else {
            videoplayer.setUp(courseResModel.getVideoUrl(), true,courseResModel.getTitle());
        }
        //已看完时允许拖动进度
        if (courseResModel.getResoursePro()==100){
            videoplayer.setIsTouchWiget(true);
        }else{
            // progressDate is in milliseconds and lastTime in seconds. progressDate 95000 sets
            // lastTime to 95 and seeks to 95000, so the next upload is due at second 125; dragging
            // stays off until completion.
            lastTime = courseResModel.getProgressDate()/1000;
            videoplayer.setIsTouchWiget(false);
            videoplayer.setSeekOnStart(courseResModel.getProgressDate());
            videoplayer.setAlreadyProgress(lastTime);
        }
        videoplayer.getBackButton().setVisibility(View.VISIBLE);
        videoplayer.startPlayLogic();
        // Runs after the player is made visible, so this call hides the continue bar.
        updateBottomShowView(courseResModel);
    }

    /**
     * Runs once on the Timer's background thread and uploads the dialog's current page and
     * progress if a dialog exists.
     */
    private class PdfTimerTask extends TimerTask {
        @Override
        public void run() {
            if (pdfViewDialog!=null)
            updatePdfProgress(pdfViewDialog.pageNumber,pdfViewDialog.progress);
        }
    }
}
