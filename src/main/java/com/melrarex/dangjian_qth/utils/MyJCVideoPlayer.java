/*
 * Extends the standard JCVideoPlayer view with two full-screen title-bar buttons, per-tick
 * progress reporting and a switch that blocks seeking, all tied to static fields of StateModel.
 * setProgressAndText pushes position, duration and percentage to StateModel.onProgressInt and
 * enables the seek bar only when StateModel.isTuodong allows it, and onTouch cancels seek gestures
 * in the same case. The static pauseVideo and resumeVideo act on the library's current player and
 * work as a pair, linked by pausedByPage.
 */
package com.melrarex.dangjian_qth.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melrarex.dangjian_qth.data.model.StateModel;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 课程视频播放器：播放进度交给 StateModel.onProgressInt；StateModel.isTuodong 为 false 时不能拖动进度；
 * 全屏时标题栏有“笔记”“讨论”两个按钮（StateModel.onVideoTopViewClick，1 笔记，2 讨论）。
 */
public class MyJCVideoPlayer extends JCVideoPlayerStandard {

    /** 是否处于全屏（进入全屏时置为 true，由页面在退出全屏时置回 false） */
    public static boolean IS_FULLSCREEN = false;
    /** pauseVideo 暂停的视频，resumeVideo 才会继续 */
    private static boolean pausedByPage = false;

    /**
     * Created in init and hidden until setUp sees the full-screen mode.
     */
    private TextView noteView, discussView;

    public MyJCVideoPlayer(Context context) {
        super(context);
    }

    public MyJCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        noteView = addTopButton(context, "笔记", 1);
        discussView = addTopButton(context, "讨论", 2);
    }

    private TextView addTopButton(Context context, String text, final int type) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // 10dp converted to pixels with the screen density.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setVisibility(GONE);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored when no page has registered a handler.
                if (StateModel.onVideoTopViewClick != null) {
                    StateModel.onVideoTopViewClick.onClick(type);
                }
            }
        });
        // Added after the children the library already put in its top bar.
        topContainer.addView(view);
        return view;
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // Recomputed on every setUp, so the buttons show only for a player set up in full-screen
        // mode.
        int visibility = screen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE;
        noteView.setVisibility(visibility);
        discussView.setVisibility(visibility);
    }

    public void setSeekToInAdvance(int seekToInAdvance) {
        // Exposes the library's protected seekToInAdvance field to callers.
        this.seekToInAdvance = seekToInAdvance;
    }

    @Override
    public void startWindowFullscreen() {
        IS_FULLSCREEN = true;
        super.startWindowFullscreen();
    }

    @Override
    public void onClick(View v) {
        // Checked before super.onClick, while currentScreen still reports full screen; only the
        // toggle and back buttons clear the flag.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN && (v == fullscreenButton || v == backButton)) {
            IS_FULLSCREEN = false;
        }
        super.onClick(v);
    }

    @Override
    public void setProgressAndText() {
        super.setProgressAndText();
        // Re-applied on every progress update, so a change to StateModel.isTuodong takes effect on
        // the next tick.
        progressBar.setEnabled(StateModel.isTuodong);
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        // Percentage played, computed in long so position * 100 cannot overflow; e.g. 30,000 ms of
        // 120,000 ms gives 25. A zero or unknown duration gives 0.
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        if (StateModel.onProgressInt != null) {
            StateModel.onProgressInt.getProgress(position, duration, progress);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = super.onTouch(v, event);
        // Runs after the library has handled the event, undoing a seek gesture it may have just
        // started.
        if (!StateModel.isTuodong && mChangePosition) {
            // 不允许拖动：手势快进/快退不生效
            mChangePosition = false;
            dismissProgressDialog();
        }
        return result;
    }

    /** 页面暂停时暂停正在播放的视频 */
    public static void pauseVideo() {
        JCVideoPlayer jcvd = JCVideoPlayerManager.getCurrentJcvd();
        // Only a playing video is paused; pausedByPage records that this method, not the user,
        // paused it.
        if (jcvd != null && jcvd.currentState == CURRENT_STATE_PLAYING && JCMediaManager.instance().mediaPlayer != null) {
            JCMediaManager.instance().mediaPlayer.pause();
            jcvd.setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
            pausedByPage = true;
        }
    }

    /** 页面恢复时继续 pauseVideo 暂停的视频 */
    public static void resumeVideo() {
        JCVideoPlayer jcvd = JCVideoPlayerManager.getCurrentJcvd();
        // A video the user paused is left paused, because pausedByPage stays false for it.
        if (pausedByPage && jcvd != null && jcvd.currentState == CURRENT_STATE_PAUSE && JCMediaManager.instance().mediaPlayer != null) {
            JCMediaManager.instance().mediaPlayer.start();
            jcvd.setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        }
        // Cleared in every case, so a later resume cannot restart a video paused some other way.
        pausedByPage = false;
    }
}
