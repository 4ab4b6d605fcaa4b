/*
 * A GSY video player that stops the user from seeking past the furthest point already played.
 * setProgressAndTime raises alreadyProgress as playback moves forward, and onStopTrackingTouch
 * clamps a seek-bar drag to that point. alreadyProgress and both listeners are static, so every
 * instance shares them, for example the inline player and its fullscreen copy. In fullscreen, the
 * note and discuss overlays are shown and report 1 or 2 to the registered OnLayoutClick.
 */
package com.melrarex.dangjian_qth.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.melrarex.dangjian_qth.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;

/**
 * Detail播放
 */

public class HktyVideoView extends StandardGSYVideoPlayer {

    private RelativeLayout layout_note, layout_discuss;
    /**
     * Static, so the listener set on any instance also handles taps on every other instance.
     */
    private static OnLayoutClick onLayoutClick;
    private SeekBar progress;

    /**
     * Furthest playback position reached, in the same units as currentTime in setProgressAndTime.
     * Zero means no position has been recorded yet.
     */
    private static int alreadyProgress = 0;

    public HktyVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public HktyVideoView(Context context) {
        super(context);
    }

    public HktyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static like onLayoutClick, so it gets progress from whichever instance is playing.
     */
    private static OnVideoProgressCallBack onVideoProgressCallBack;

    @Override
    protected void init(Context context) {
        super.init(context);

        layout_note = (RelativeLayout) findViewById(R.id.layout_note);
        layout_discuss = (RelativeLayout) findViewById(R.id.layout_discuss);
        progress = findViewById(R.id.progress);

        layout_note.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLayoutClick != null) {
                    onLayoutClick.onClick(1);
                }
            }
        });
        layout_discuss.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onLayoutClick != null) {
                    onLayoutClick.onClick(2);
                }
            }
        });

        // mIfCurrentIsFullscreen is already set when init runs, so the overlays appear only on the
        // fullscreen player.
        if (mIfCurrentIsFullscreen) {
            layout_note.setVisibility(VISIBLE);
            layout_discuss.setVisibility(VISIBLE);
            mLockScreen.setImageResource(R.drawable.unlock);
        } else {
            layout_note.setVisibility(GONE);
            layout_discuss.setVisibility(GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_normal;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // setIsTouchWiget sets both flags together, so turning touch gestures on for this view
        // skips the clamp below and applies the seek unchanged.
        if (mIsTouchWiget && mIsTouchWigetFull) {
            super.onStopTrackingTouch(seekBar);
            return;
        }
        // Converts the bar percentage to a time. Example: progress 50 with duration 200000 gives
        // 100000.
        int time = seekBar.getProgress() * getDuration() / 100;

        // A forward seek past the furthest point is pulled back to it. Example: alreadyProgress
        // 60000 with duration 200000 sets the bar to 60000*100/200000 = 30.
        if (time > alreadyProgress) {
            // Nothing has been played yet, so the drag is dropped without calling super and the
            // seek never happens.
            if (alreadyProgress == 0) {
                return;
            }
            // A zero duration is replaced by 1 to avoid dividing by zero.
            int progress1 = alreadyProgress * 100 / (getDuration() == 0 ? 1 : getDuration());
            seekBar.setProgress(progress1);
        } else {
            // A backward seek keeps the dragged position, recomputed from time so it matches the
            // same integer rounding.
            int progress2 = time * 100 / (getDuration() == 0 ? 1 : getDuration());
            seekBar.setProgress(progress2);
        }
        super.onStopTrackingTouch(seekBar);
    }

    public void setAlreadyProgress(int alreadyProgress) {
        // The assignment goes through this but writes the static field shared by all instances.
        this.alreadyProgress = alreadyProgress;
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // Only the playing state shows the pause image. Error and every other state show the
            // play image.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            } else {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            }
        }
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
        // Only increases, so seeking backward never lowers the furthest-played mark.
        if (alreadyProgress < currentTime) {
            alreadyProgress = currentTime;
        }
        if (onVideoProgressCallBack != null) {
            onVideoProgressCallBack.onProgress(progress, currentTime, totalTime);
        }
    }


    @Override
    public void setIsTouchWiget(boolean isTouchWiget) {
        super.setIsTouchWiget(isTouchWiget);
        // Keeps the fullscreen touch flag equal to the normal one, which is what the check in
        // onStopTrackingTouch relies on.
        setIsTouchWigetFull(isTouchWiget);
    }

    public void setOnProgress(OnVideoProgressCallBack onVideoProgressCallBack) {
        this.onVideoProgressCallBack = onVideoProgressCallBack;
    }

    public void setOnLayoutClick(OnLayoutClick onLayoutClick) {
        this.onLayoutClick = onLayoutClick;
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        // Title and fullscreen icon are updated only when the superclass accepted the source.
        // Otherwise false is returned unchanged.
        if (super.setUp(url, cacheWithPlay, cachePath, title)) {
            if (title != null) {
                mTitleTextView.setText(title);
            }
            // The shrink icon in fullscreen and the enlarge icon inline.
            if (mIfCurrentIsFullscreen) {
                mFullscreenButton.setImageResource(getShrinkImageRes());
            } else {
                mFullscreenButton.setImageResource(getEnlargeImageRes());
            }
            return true;
        }
        return false;
    }

    public interface OnVideoProgressCallBack {
        void onProgress(int progress, int currentTime, int totalTime);
    }

    public interface OnLayoutClick {
        /**
         * num is 1 for the note overlay and 2 for the discuss overlay.
         */
        void onClick(int num);
    }
}
