/*
 * Test player screen that sets up HktyVideoView with a fixed media source, landscape lock in
 * fullscreen, back and fullscreen buttons, progress logging and a start offset. Playback then
 * begins at once, or after the shared-element enter transition ends. GSYVideoManager pause and
 * resume follow the activity lifecycle. Back first leaves landscape fullscreen; otherwise it
 * releases all players and closes, with a 500 ms delay and a fade before API 21. onBackPressed
 * reads orientationUtils without a null check, so it relies on init having run.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.transition.Transition;
import android.view.View;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.ui.customview.HktyVideoView;
import com.melrarex.dangjian_qth.ui.customview.OnTransitionListener;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.LogC;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.test_gsyvideo_activity)
public class TestGSYVideoViewActivity extends BaseActivity {

    @ViewById
    HktyVideoView video_item_player;

    /**
     * Kept so the anonymous fullscreen listener can pass this activity to startWindowFullscreen.
     */
    Context context;

    public static final String TAG = "TestGSYVideoViewActivity";
    private boolean isFullVideo;
    private Transition transition;

    /**
     * Shared-element name; the launching screen must use the same name for the enter transition to
     * match this view.
     */
    public static final String IMG_TRANSITION = "IMG_TRANSITION";

    private OrientationUtils orientationUtils;

    @AfterViews
    void onCreate() {

        context = this;

        init();
    }

    private void init(){
        String source1 = "http://media.example/4cc5859b606c8bfd4c8e.mp3";
        video_item_player.setUp(source1, true, "sdf");
        video_item_player.setLockLand(true);//lock横屏

        // The title view is hidden, so the text set next is not shown.
        video_item_player.getTitleTextView().setVisibility(View.GONE);
        video_item_player.getTitleTextView().setText("测试视频");

        video_item_player.setNeedLockFull(true);

        video_item_player.getBackButton().setVisibility(View.VISIBLE);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, video_item_player);
        // The fullscreen button is given its own listener that opens the player's window
        // fullscreen from this activity.
        video_item_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_item_player.startWindowFullscreen(context, false, true);
            }
        });

        // Turns off the player's touch gestures in the inline view.
        video_item_player.setIsTouchWiget(false);

        video_item_player.getBackButton().setOnClickListener(new View.OnClickListener()

                                                             {
                                                                 @Override
                                                                 public void onClick(View v) {
                                                                     onBackPressed();
                                                                 }
                                                             }

        );

        video_item_player.setOnProgress(new HktyVideoView.OnVideoProgressCallBack() {
            @Override
            public void onProgress(int videoId, int currentTime, int maxTime) {
                LogC.d("进度监听",videoId+"::"+currentTime+":"+maxTime);
            }
        });
        // The offset is in milliseconds, so playback starts about 330 seconds in.
        video_item_player.setSeekOnStart(330003);

        initTransition();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    @TargetApi(19)
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because init may not have created it if the activity is destroyed early.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Clicking the fullscreen button leaves landscape fullscreen, and the return keeps the
            // activity open.
            video_item_player.getFullscreenButton().performClick();
            return;
        }
        // Callbacks are detached before all players are released, so the release does not reach
        // this screen's listener.
        video_item_player.setVideoAllCallBack(null);
        GSYVideoPlayer.releaseAllVideos();
        // From API 21 the normal back path runs; older versions finish after 500 ms and use fade
        // animations.
        if (Build.VERSION.SDK_INT >= 21) {
            super.onBackPressed();
        } else {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            };
            handler.postDelayed(runnable, 500);
        }
    }

    /***
     * 过渡动画的设置初始化
     */
    private void initTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The enter transition is postponed while the transition name and end listener are
            // set. Playback then starts when the transition ends, or at once if there is none.
            postponeEnterTransition();
            ViewCompat.setTransitionName(video_item_player, IMG_TRANSITION);
            // addTransitionListener returns false when there is no shared-element enter
            // transition, and then playback starts right away.
            if (!addTransitionListener()) video_item_player.startPlayLogic();
            startPostponedEnterTransition();
        } else {
            video_item_player.startPlayLogic();
        }
    }

    /***
     * 监听过渡动画
     */
    @TargetApi(21)
    private boolean addTransitionListener() {
        transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    video_item_player.startPlayLogic();
                    // The listener removes itself, so a later run of the same transition does not
                    // start playback again.
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }


}
