/*
 * Course detail screen that fetches one course by its id, then builds a header, a four-tab pager
 * and a video player around it, and reports study progress back to the server. The GET in getData
 * must finish before anything that needs courseModel is built, so its callback drives initView,
 * initHeaderViewPager and initVideo in that order. Video, PDF and image resources are opened
 * through showVideo, showPdf and showImage, which share the courseResModel field as the current
 * resource. All three progress paths POST to the same update endpoint and, on success, push the
 * changed resource into catalogFragment. Video progress arrives through static StateModel
 * listeners, which onDestroy clears.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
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
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NavigationFragmentsAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.CourseListModel;
import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.StateModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.ui.customview.LongChatDialog;
import com.melrarex.dangjian_qth.ui.customview.PdfViewDialog;
import com.melrarex.dangjian_qth.ui.fragment.CatalogFragment;
import com.melrarex.dangjian_qth.ui.fragment.CatalogFragment_;
import com.melrarex.dangjian_qth.ui.fragment.DiscussFragment;
import com.melrarex.dangjian_qth.ui.fragment.DiscussFragment_;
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
import com.melrarex.dangjian_qth.utils.MyJCVideoPlayer;
import com.melrarex.dangjian_qth.utils.Utils;
import com.allanex.ccparty.view.online.XEL_Beidanci_KstkView_;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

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

@EActivity(R.layout.activity_listdetails)
public class ListDetailsActivity extends BaseActivity implements CatalogFragment.Host {

	/**
	 * Used as the tag prefix in the progress log lines.
	 */
	public static String ACTIVITYNAME = "ListDetailsActivity";

	@App
	MyApplication app;

	/**
	 * These icon views get the app's icon font in initViewIcon, so their text is drawn as glyphs.
	 */
	@ViewById
	TextView rightArrows_icon, add_icon, note_icon, back_icon,actionbar_title;
	@ViewById
	View actionbar_back_title, bg,titleBar,status_bar_fix;
	@ViewById
	ViewPager viewpager;//展示内容主体
	@ViewById
	NavigationTabStrip navigationTabStrip;
    @ViewById
    MyJCVideoPlayer videoplayer;
    @ViewById
    ImageView title_bg_image;
    @ViewById
    HeaderViewPager scrollableLayout;
	@ViewById
    LinearLayout buttomLayout_rightAddNote,buttomLayout_rightAddDiscuss;
    @ViewById
    RelativeLayout buttomLayout_continue;
    @ViewById
    TextView txt_res_title;

	/**
	 * Index order must match the fragment order added to listview, because pageChangeShowView and
	 * the scroll container lookup both use the pager position.
	 */
	String[] titles = { "简介", "目录", "评价", "笔记" };//tab标题

	NavigationFragmentsAdapter adapter;//ViewPager Adapter

	IntroFragment introFragment;
	/**
	 * Filled once by initFragments; each entry is also the scrollable container that
	 * scrollableLayout follows for the selected tab.
	 */
	List<HearderViewPagerFragment> listview = new ArrayList<>();
	CatalogFragment catalogFragment;
	DiscussFragment discussFragment;
	NoteFragment noteFragment;
	@ViewById
	NumberProgressBar progress_details;
    /**
     * Stays null until getData receives a non-empty course list, and stays null after an error, in
     * which case the fragments are built without arguments.
     */
    CourseListModel courseModel;
	/**
	 * The resource most recently opened or offered in the bottom bar; the progress callbacks read
	 * it and update it in place.
	 */
	CourseResourseModel courseResModel;

	Context context;

	TranslateAnimation mShowAction;
    PdfViewDialog pdfViewDialog;
	/**
	 * Course id passed in the starting intent and sent as "courseid".
	 */
	@Extra
	String id ;
    /**
     * One-shot timer per opened PDF; a cancelled java.util.Timer cannot be rescheduled, so showPdf
     * creates a new one each time.
     */
    Timer timer;
    PdfTimerTask pdfTimerTask;
	/**
	 * Runs after view injection; getData comes last because its callback builds the pager and the
	 * player hooks.
	 */
	@AfterViews
	void onCreate(){
		context=this;
		initViewIcon();
		initActionbar();
        getData();
	}

    /**
     * The init calls run whatever the response, so the screen is still assembled with empty
     * fragments when the request fails or finds no course.
     */
    void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseid", id);
        params.put("userid", app.sp.id().get());
        BaseHttpUtils.HttpGet(app.url.getCourseInfoDetails(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<CourseListModel> courseList = DataStringJson.getCourseListModel(ajaxJson
                            .getData().toString());
                    if (courseList != null && courseList.size() > 0) {
                        courseModel = courseList.get(0);
                    } else {
                        Toast.makeText(context, "没有找到数据源！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, ajaxJson.getErrmsg(), Toast.LENGTH_LONG).show();
                }
                initView();
                initHeaderViewPager();
                initVideo();
            }
        });
    }
    /**
     * Progress bar shows period as a percentage of the course total, truncated by intValue: a
     * ratio of 0.756 gives 75.6 and displays 75.
     */
    void initView(){
        if((courseModel!=null)) {
            Double jindu=courseModel.getPeriod()/courseModel.getSumPeriod()*100.0;
            progress_details.setProgress(jindu.intValue());
            Glide.with(this).load(app.url.getBaseUrl() + courseModel.getImageUrl()).into(title_bg_image);
        }
    }
    /**
     * Shows the "continue" bar for a resource only while the player is hidden; with the player
     * visible the bar is hidden and courseResModel is left unchanged. A null argument leaves the
     * bar as it is.
     */
    public void updateBottomShowView(CourseResourseModel courseResourse){
        if(courseResourse!=null){
            if(videoplayer.getVisibility()==View.VISIBLE){
                buttomLayout_continue.setVisibility(View.GONE);
            }else{
                courseResModel=courseResourse;
                buttomLayout_continue.setVisibility(View.VISIBLE);
                txt_res_title.setText(courseResModel.getTitle());
            }
        }
    }
    /**
     * Registers the note/discussion buttons and the playback progress hook through StateModel;
     * both listeners capture this activity until onDestroy clears them.
     */
    private void initVideo(){
        videoplayer = (MyJCVideoPlayer) findViewById(R.id.videoplayer);
        // When this check passes, the player is pushed down by the status bar height, the same
        // offset initActionbar gives scrollableLayout.
        if(Utils.getVERSION_SDK()){
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)videoplayer.getLayoutParams();
            mlp.setMargins(0,Utils.getStatusHeight(this),0,0);
        }
        // A static field, so every player in the app goes fullscreen in sensor landscape from now
        // on.
        JCVideoPlayer.FULLSCREEN_ORIENTATION=ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        StateModel.setOnVideoTopViewClick(new StateModel.OnVideoTopViewClick() {
            @Override
            public void onClick(int code) {
                /**
                 * 1为笔记 2 为讨论
                 */
                if (code==1){
                    LogC.d("点击","我点了"+code);
                    isHorS="h";
                    // The "isHengpin" extra tells the add screen it was opened from the landscape
                    // player.
                    Intent intent=new Intent(context,NoteAddActivity_.class);
                    intent.putExtra("isHengpin",true);
                    intent.putExtra("courseModel",courseModel);
                    startActivity(intent);
                }
                if(code==2){
                    Intent intent=new Intent(context,DiscussAddActivity_.class);
                    intent.putExtra("isHengpin",true);
                    intent.putExtra("courseModel",courseModel);
                    startActivity(intent);
                }
            }
        });
        StateModel.setOnProgressInt(new StateModel.OnProgressInt() {
            @Override
            public void getProgress(int progressDate, int videoMaxProgressDate, int progress) {
                // Finished resources (100) send no further progress and trigger no quizzes.
                if(courseResModel.getResoursePro()!=100){
                    if(courseResModel.getTopicDate()!=null&&courseResModel.getTopicDate().size()>0) {
                        // When the current second equals a topic point, the quiz screen opens and
                        // that point is removed so it cannot fire again; the break stops the
                        // for-each right after it changed the list.
                        for (Integer tanti : courseResModel.getTopicDate()) {
                            if((progressDate/1000)==tanti){
                                //弹出弹题页面
                                LogC.d("弹题","该弹题了");
                                Intent intent = new Intent(ListDetailsActivity.this, XEL_Beidanci_KstkView_.class);
                                intent.putExtra("nextStep", "2");
                                intent.putExtra("zhangjie", "");
                                intent.putExtra("jie", "");
                                intent.putExtra("zu", "");
                                intent.putExtra("curriculumNumber", courseResModel.getId());
                                intent.putExtra("choosedzhang", "");
                                intent.putExtra("choosedjie", "");
                                intent.putExtra("choosedzu", "01");
                                intent.putExtra("resourceTypeNo", "3");
                                intent.putExtra("title", "考试中心");
                                intent.putExtra("zulist", "");
                                startActivity(intent);
                                courseResModel.getTopicDate().remove(tanti);
                                break;
                            }
                        }
                    }
                    // A reported progress of 99 is sent as 100 at once, so reaching the end marks
                    // the resource complete without waiting for the next interval.
                    if (progress==99){
                        updateProgress(progressDate,videoMaxProgressDate,100);
                    }else{
                        // With lastTime 95 and requestTime 30, the post happens when the position
                        // reaches second 125, then lastTime becomes 125 and the next one is due at
                        // 155.
                        if(((progressDate/1000))==(lastTime+requestTime)){//每隔requestTime秒提交一次进度
                            updateProgress(progressDate,videoMaxProgressDate,progress);
                            lastTime=progressDate/1000;
                        }
                        LogC.d("progress",progress+":总进度"+videoMaxProgressDate);
                    }
                }

            }
        });
    }
    /**
     * Seconds between periodic video progress posts.
     */
    int requestTime=30;
    /**
     * Second of the last posted position; showVideo resets it from the saved position.
     */
    int lastTime=0;
    /**
     * On success the model and the catalog list take the posted values; on failure only an error
     * is logged and the local model keeps its old progress.
     */
    private void updateProgress(final int progressDate, int videoMaxProgressDate, final int progress) {
        Map<String,String> params=new HashMap<String,String>();
        params.put("userid",app.sp.id().get());
        params.put("courseResourseId",courseResModel.getId());
        params.put("progressDate",progressDate+"");
        params.put("resoursePro",progress+"");
        params.put("courseid",courseModel.getId());
        params.put("planid",courseModel.getPlanid());
        BaseHttpUtils.HttpPost(app.url.getUpdateCourseResourse(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if(ajaxJson.getErrno()==NetRequestCode.SUCCEED){
                    courseResModel.setProgressDate(progressDate);
                    courseResModel.setResoursePro(progress);
                    catalogFragment.setListData(courseResModel);
                    LogC.d(ACTIVITYNAME+":updateProgress",progressDate+"");
                }else{
                    LogC.e(ACTIVITYNAME+":updateProgress",progressDate+"");
                }
            }
        });
    }

    String isHorS="s";
    /**
     * Releases any current playback first, then slides the player in from one player-height above
     * over 500 ms.
     */
    public void showVideo(CourseResourseModel courseResModel){
        closeVideo();
        this.courseResModel=courseResModel;

            mShowAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            mShowAction.setDuration(500);
            videoplayer.setAnimation(mShowAction);
            videoplayer.setVisibility(View.VISIBLE);
            // isDown 0 selects the local file URL, any other value the remote video URL.
            if(courseResModel.getIsDown()==0){
                videoplayer.setUp(courseResModel.getLocalUrl(), 0, courseResModel.getTitle());
            }else {
                videoplayer.setUp(courseResModel.getVideoUrl(), 0, courseResModel.getTitle());
            }
            if(courseResModel.getResoursePro()==100){//视频已经学完，可以拖到任意位置
                StateModel.isTuodong=true;
            }else{
                // Resumes at the saved position and aligns lastTime with it, so a saved 95000 ms
                // gives lastTime 95 and the first post at second 125.
                videoplayer.setSeekToInAdvance(courseResModel.getProgressDate());
                lastTime=courseResModel.getProgressDate()/1000;
                StateModel.isTuodong=false;
            }

            // Clicking the start button begins playback without user input.
            videoplayer.startButton.performClick();
            // The player is visible by now, so this call hides the continue bar.
            updateBottomShowView(courseResModel);
        }

    /**
     * Stops playback in every JCVideoPlayer instance, not just this one, and hides the view.
     */
    public void closeVideo(){
        JCVideoPlayer.releaseAllVideos();
        videoplayer.setVisibility(View.GONE);
    }
    /**
     * An image counts as fully studied as soon as it is shown, so an unfinished one is posted
     * straight as 100.
     */
    public void showImage(CourseResourseModel courseResModel){
        closeVideo();
        this.courseResModel=courseResModel;
        LongChatDialog longChatDialog=new LongChatDialog(this, R.style.pdfdialog,courseResModel);
        longChatDialog.show();
        if (courseResModel.getResoursePro()!=100){//已完成的资源 不做更新
            updateImageProgress();
        }
    }
    /**
     * A PDF reports progress two ways: reaching the last page posts 100, and a 15-second timer
     * posts the dialog's current page and progress.
     */
    public void showPdf(CourseResourseModel courseResModel){
        closeVideo();
        this.courseResModel=courseResModel;
        pdfViewDialog=new PdfViewDialog(this, R.style.pdfdialog,courseResModel);
        pdfViewDialog.setOnPageChange(new PdfViewDialog.GetPageChange() {
            @Override
            public void pageChange(int i, int pageCnt) {
                LogC.d("pdfpage",i+":"+pageCnt);
                // Pages are zero-based here: with 10 pages, index 9 triggers the 100 post.
                if(i==(pageCnt-1))
                   updatePdfProgress(i,100);
            }
        });

        pdfViewDialog.setOnDialogDismiss(new PdfViewDialog.GetDialogDismiss() {
            @Override
            public void onDismiss() {
                // Cancelling on dismiss stops a pending timer post for a closed document, and the
                // bar then offers this resource to continue.
                cancelTimer();
                updateBottomShowView(ListDetailsActivity.this.courseResModel);
            }
        });
        pdfViewDialog.show();
        // Drops any timer left from a previous PDF before scheduling a fresh one-shot 15000 ms
        // task.
        cancelTimer();
        timer=new Timer();
        pdfTimerTask=new PdfTimerTask();
        timer.schedule(pdfTimerTask,15000);

    }

    void cancelTimer(){
        if(pdfTimerTask!=null) pdfTimerTask.cancel();
        if(timer!=null) timer.cancel();
    }
   /**
    * Runs on the Timer's background thread, not the UI thread.
    */
   private class PdfTimerTask extends TimerTask{

        @Override
        public void run() {
            if (pdfViewDialog!=null){
                updatePdfProgress(pdfViewDialog.pageNumber,pdfViewDialog.progress);
            }
        }
    }
    /**
     * Posts only when the dialog's progress exceeds the stored resource progress: stored 40 and
     * dialog 60 posts, stored 100 never does. The guard reads pdfViewDialog.progress, while the
     * posted value is the progress argument.
     */
    private void updatePdfProgress(final int pageIndex,final int progress){
        if (pdfViewDialog!=null){
            Map<String,String> params=new HashMap<>();
            if(pdfViewDialog.progress>courseResModel.getResoursePro()){
                params.put("userid",app.sp.id().get());
                params.put("courseResourseId",courseResModel.getId());
                params.put("progressDate",pageIndex+"");
                params.put("courseid",courseModel.getId());
                params.put("resoursePro",progress+"");
                params.put("planid",courseModel.getPlanid());
                BaseHttpUtils.HttpPost(app.url.getUpdateCourseResourse(), params, new DataStringCallback() {
                    @Override
                    public void onAjaxJson(AjaxJson ajaxJson) {
                        super.onAjaxJson(ajaxJson);
                        if(ajaxJson.getErrno()==NetRequestCode.SUCCEED){
                            courseResModel.setProgressDate(pageIndex);
                            courseResModel.setResoursePro(progress);
                            catalogFragment.setListData(courseResModel);
                            // Unlike the video path, a successful PDF update is also saved to the
                            // local database.
                            app.dbUtils.saveCourseResourseMmodel(courseResModel);
                            LogC.d(ACTIVITYNAME+":updatePdfProgress",pageIndex+"");
                        }else{
                            LogC.e(ACTIVITYNAME+":updatePdfProgress",pageIndex+"");
                        }
                    }
                });
            }

        }
}
    /**
     * When the player library handles back (for example leaving fullscreen), the activity stays
     * open.
     */
    @Override
    public void onBackPressed() {
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback and JPush tracking while the screen is not in front; onResume restores
        // both.
        MyJCVideoPlayer.pauseVideo();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startFullscreen();
        JPushInterface.onResume(this);
    }
    public void startFullscreen() {
        MyJCVideoPlayer.resumeVideo();
    }
	private void initViewIcon(){

		rightArrows_icon.setTypeface(app.iconfont);
		add_icon.setTypeface(app.iconfont);
		note_icon.setTypeface(app.iconfont);
		back_icon.setTypeface(app.iconfont);

	}
	/**
	 * The title bar height is only known after layout, so the header's top offset is set here
	 * instead of during setup.
	 */
	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		scrollableLayout.setTopOffset(titleBar.getHeight());
	}
	/**
	 * Fragments get course arguments only when courseModel loaded; the add order must stay intro,
	 * catalog, discuss, note to match titles.
	 */
	private void initFragments(){
		if(courseModel!=null) {

			catalogFragment = CatalogFragment_.builder().id(courseModel.getId())
					.title(courseModel.getTitle())
					.courseResId(courseModel.getCourseResId())
					.build();
			introFragment = IntroFragment_.builder()
					.intro(courseModel.getIntro())
					.build();
			discussFragment = DiscussFragment_.builder()
					.id(courseModel.getId())
					.build();
			noteFragment = NoteFragment_.builder()
					.courseid(courseModel.getId())
					.build();

		}else{
			catalogFragment=CatalogFragment_.builder().build();
			introFragment= IntroFragment_.builder().build();
			discussFragment = DiscussFragment_.builder().build();
			noteFragment = NoteFragment_.builder().build();
		}

		listview.add(introFragment);
		listview.add(catalogFragment);
		listview.add(discussFragment);
		listview.add(noteFragment);
	}
	private void initViewPager(){
		initFragments();
		adapter=new NavigationFragmentsAdapter(getSupportFragmentManager(),listview,titles);
		viewpager.setAdapter(adapter);
		// A limit of 4 keeps all four tabs alive instead of recreating pages swiped out of range.
		viewpager.setOffscreenPageLimit(4);//viewpager缓存数量
	}
	/**
	 * Selects tab 1 (catalog) at start; pageChangeShowView is called directly because the page
	 * listener is only added afterwards in initHeaderViewPager.
	 */
	private void initNavigationTabStrip(){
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
		navigationTabStrip.setViewPager(viewpager, 1);
		pageChangeShowView(1);
	}
	/**
	 * Background and title start fully transparent and are faded in by the scroll listener in
	 * initHeaderViewPager.
	 */
	private void initActionbar() {
		actionbar_back_title.setVisibility(View.VISIBLE);
		bg.setAlpha(0);
		back_icon.setVisibility(View.VISIBLE);
		actionbar_title.setAlpha(0);
		actionbar_title.setText("课程学习");
        if(Utils.getVERSION_SDK()){
            status_bar_fix.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Utils.getStatusHeight(this)));
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)scrollableLayout.getLayoutParams();
            mlp.setMargins(0,Utils.getStatusHeight(this),0,0);
            scrollableLayout.setHeadTopHeight(Utils.getStatusHeight(this));
            status_bar_fix.setAlpha(1);
        }

	}
	private void initHeaderViewPager(){
		initNavigationTabStrip();
		// Points the header at the starting tab's fragment before any page change fires.
		scrollableLayout.setCurrentScrollableContainer(listview.get(viewpager.getCurrentItem()));
		viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				scrollableLayout.setCurrentScrollableContainer(listview.get(position));
                pageChangeShowView(position);
			}
		});
		scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
			@Override
			public void onScroll(int currentY, int maxY) {
				// Alpha follows the scroll fraction: currentY 150 of maxY 300 gives 0.5.
				float bili=(float)currentY/maxY;
				bg.setAlpha(bili);
				actionbar_title.setAlpha(bili);
			}
		});


	}
    /**
     * Tab 1 defers to updateBottomShowView; tabs 0, 2 and 3 hide the continue bar and show at most
     * one of the add-note or add-discussion buttons.
     */
    private void pageChangeShowView(int position){
        if(position==0){
            buttomLayout_continue.setVisibility(View.GONE);
            buttomLayout_rightAddNote.setVisibility(View.GONE);
            buttomLayout_rightAddDiscuss.setVisibility(View.GONE);
        }
        if(position==1){
            updateBottomShowView(courseResModel);
            buttomLayout_rightAddNote.setVisibility(View.GONE);
            buttomLayout_rightAddDiscuss.setVisibility(View.GONE);
        }
        if(position==2){
            buttomLayout_continue.setVisibility(View.GONE);
            buttomLayout_rightAddNote.setVisibility(View.GONE);
            buttomLayout_rightAddDiscuss.setVisibility(View.VISIBLE);
        }
        if(position==3){
            buttomLayout_continue.setVisibility(View.GONE);
            buttomLayout_rightAddNote.setVisibility(View.VISIBLE);
            buttomLayout_rightAddDiscuss.setVisibility(View.GONE);
        }
    }
	@Click
    void buttomLayout_continue(){
        if(courseResModel!=null){
            if(courseResModel.getType().equals("文档"))
                showPdf(courseResModel);
            if(courseResModel.getType().equals("视频"))
                showVideo(courseResModel);
            if(courseResModel.getType().equals("图片"))
                showImage(courseResModel);
            buttomLayout_continue.setVisibility(View.GONE);
        }
    }
	/**
	 * The first back press leaves fullscreen, the next one closes a visible player and restores
	 * the bar, and only then does back reach the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(videoplayer.IS_FULLSCREEN){
				MyJCVideoPlayer.backPress();
				videoplayer.IS_FULLSCREEN=false;
				return false;
			}
			if(videoplayer.getVisibility()==View.VISIBLE){
				closeVideo();
				updateBottomShowView(courseResModel);
				return false;
			}
		}


		return super.onKeyDown(keyCode, event);
	}
    @Click
    void buttomLayout_rightAddNote(){
        Intent intent=new Intent(ListDetailsActivity.this,NoteAddActivity_.class);
        intent.putExtra("courseModel",courseModel);
        // Request codes 9 and 11 match the values onActivityResult checks, though it compares them
        // against resultCode.
        startActivityForResult(intent, 9);
    }
    @Click
    void buttomLayout_rightAddDiscuss(){
        Intent intent=new Intent(ListDetailsActivity.this,DiscussAddActivity_.class);
        intent.putExtra("courseModel",courseModel);
        startActivityForResult(intent,11);
    }

	// 返回后刷新评价或笔记列表
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {


		// Refresh is keyed on resultCode, so it runs only when the returning screen sets 11
		// (discussion) or 9 (note).
		if (resultCode == 11) {
            discussFragment.getData();
		}
		if (resultCode == 9) {
            noteFragment.getData(1);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The StateModel listeners are static; clearing them keeps the closed activity from being
		// called or held by later playback.
		LoadingDialog.getInstance(this).dismiss();
		StateModel.setOnVideoTopViewClick(null);
		StateModel.setOnProgressInt(null);
	}
    /**
     * Posts a fixed 100 for the current image; on success the catalog entry and local database
     * copy are marked complete.
     */
    private void updateImageProgress() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", app.sp.id().get());
        params.put("courseResourseId", courseResModel.getId());
        params.put("resoursePro", 100 + "");
        params.put("courseid", courseModel.getId());
        params.put("planid", courseModel.getPlanid());
        BaseHttpUtils.HttpPost(app.url.getUpdateCourseResourse(), params,
                new DataStringCallback() {
                    @Override
                    public void onAjaxJson(AjaxJson ajaxJson) {
                        super.onAjaxJson(ajaxJson);
                        if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                            courseResModel.setResoursePro(100);
                            catalogFragment.setListData(courseResModel);
                            app.dbUtils.saveCourseResourseMmodel(courseResModel);
                        } else {
                            LogC.e(ACTIVITYNAME + ":updateImageProgress", "修改图片进度失败");
                        }
                    }
                });
    }
	/**
	 * Closes the screen without the back-key handling in onKeyDown.
	 */
	@Click
	void back_icon(){
		finish();
	}


}
