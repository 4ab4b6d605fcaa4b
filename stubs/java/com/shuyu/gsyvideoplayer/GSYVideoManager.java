/* Stand-in for GSYVideoPlayer's (old API) GSYVideoManager (not served by any registry): holds the
 * one android.media.MediaPlayer shared by all players and the player view it currently reports
 * to. onPause()/onResume() pause and resume that playback along with the activity. */
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    MediaPlayer mMediaPlayer;
    GSYVideoPlayer mListener;
    boolean mPrepared;
    boolean mPausedByManager;

    static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public static void onPause() {
        GSYVideoManager m = instance();
        if (m.mListener != null && m.mListener.mCurrentState == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
            m.mListener.pausePlay();
            m.mPausedByManager = true;
        }
    }

    public static void onResume() {
        GSYVideoManager m = instance();
        if (m.mPausedByManager && m.mListener != null
                && m.mListener.mCurrentState == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
            m.mListener.resumePlay();
        }
        m.mPausedByManager = false;
    }

    void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mPausedByManager = false;
        GSYVideoPlayer listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.setStateAndUi(GSYVideoPlayer.CURRENT_STATE_NORMAL);
        }
    }
}
