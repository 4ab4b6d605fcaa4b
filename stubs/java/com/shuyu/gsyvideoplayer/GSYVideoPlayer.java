/* Stand-in for GSYVideoPlayer's (old API) GSYVideoPlayer (not served by any registry): a player
 * view that plays its url with android.media.MediaPlayer (shared through GSYVideoManager) on a
 * TextureView, with a start/pause button, a SeekBar, time texts, a title, back, fullscreen and
 * lock buttons, and progress reported every 500 ms through setProgressAndTime.
 *
 * init(Context) inflates getLayoutId() when it is not 0 and looks the views up by these id names
 * in the app's package: surface_container (ViewGroup), start (View), back (ImageView), title
 * (TextView), fullscreen (ImageView), progress (SeekBar), current and total (TextView),
 * lock_screen (ImageView), loading (View); the layout must have them all.
 * cacheWithPlay/cachePath of setUp are accepted but nothing is cached; setNeedShowWifiTip and
 * setVideoAllCallBack (the app passes only null) are accepted but not kept. startWindowFullscreen's
 * actionBar/statusBar say whether to hide the action bar / status bar while in fullscreen. */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.GSYBaseVideoPlayer;

import java.io.File;
import java.util.Locale;

/**
 * Playback state lives in the shared GSYVideoManager. Whichever player is its mListener owns the
 * MediaPlayer, and every callback, button and progress tick checks that before acting. Opening
 * fullscreen moves mListener to the new copy, which takes over the state and the progress loop.
 * Leaving fullscreen moves mListener back to the inline player along with the copy's state and
 * points the MediaPlayer at the inline player's surface again.
 */
public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer implements SeekBar.OnSeekBarChangeListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int PROGRESS_INTERVAL = 500;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected View mStartButton;
    protected TextView mTitleTextView;
    protected ImageView mLockScreen;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ViewGroup mTextureViewContainer;
    protected View mLoadingProgressBar;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected String mUrl;
    protected String mTitle;
    protected long mSeekOnStart;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Surface mSurface;
    private boolean mTouchingProgressBar;
    private boolean mLocked;
    private int mBufferPercent;
    /** On the inline player: its open fullscreen copy. On the copy: the inline player. */
    private GSYVideoPlayer mFullPlayer;
    private GSYVideoPlayer mOriginal;
    private Activity mFullActivity;
    private int mSavedOrientation;
    private boolean mHidActionBar;
    private boolean mHidStatusBar;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            GSYVideoManager m = GSYVideoManager.instance();
            if (m.mListener == GSYVideoPlayer.this && m.mPrepared && mCurrentState == CURRENT_STATE_PLAYING) {
                int position = m.mMediaPlayer.getCurrentPosition();
                int duration = m.mMediaPlayer.getDuration();
                int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
                setProgressAndTime(progress, mBufferPercent, position, duration);
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mTextureViewContainer = find(context, "surface_container", ViewGroup.class);
        mStartButton = find(context, "start", View.class);
        mBackButton = find(context, "back", ImageView.class);
        mTitleTextView = find(context, "title", TextView.class);
        mFullscreenButton = find(context, "fullscreen", ImageView.class);
        mProgressBar = find(context, "progress", SeekBar.class);
        mCurrentTimeTextView = find(context, "current", TextView.class);
        mTotalTimeTextView = find(context, "total", TextView.class);
        mLockScreen = find(context, "lock_screen", ImageView.class);
        mLoadingProgressBar = find(context, "loading", View.class);

        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOriginal != null) {
                    mOriginal.onBackFullscreen();
                }
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOriginal != null) {
                    mOriginal.onBackFullscreen();
                } else {
                    startWindowFullscreen(getContext(), false, true);
                }
            }
        });
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocked = !mLocked;
                mLockScreen.setSelected(mLocked);
                int visibility = mLocked ? INVISIBLE : VISIBLE;
                mStartButton.setVisibility(visibility);
                mBackButton.setVisibility(visibility);
                mFullscreenButton.setVisibility(visibility);
                mProgressBar.setVisibility(visibility);
            }
        });
        mProgressBar.setMax(100);
        mProgressBar.setOnSeekBarChangeListener(this);
        mLockScreen.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        if (mIfCurrentIsFullscreen) {
            setBackgroundColor(Color.BLACK);
        }
        addTextureView();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private <V extends View> V find(Context context, String name, Class<V> type) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        View v = id == 0 ? null : findViewById(id);
        return type.isInstance(v) ? type.cast(v) : null;
    }

    private void addTextureView() {
        mTextureViewContainer.removeAllViews();
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mSurface = new Surface(surface);
                GSYVideoManager m = GSYVideoManager.instance();
                if (m.mListener == GSYVideoPlayer.this && m.mMediaPlayer != null) {
                    m.mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                GSYVideoManager m = GSYVideoManager.instance();
                if (m.mListener == GSYVideoPlayer.this && m.mMediaPlayer != null) {
                    m.mMediaPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        mTextureViewContainer.addView(textureView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, (File) null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        if (url == null || url.length() == 0) {
            return false;
        }
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        if (GSYVideoManager.instance().mListener != this) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        final GSYVideoManager m = GSYVideoManager.instance();
        m.release();
        m.mListener = this;
        MediaPlayer mp = new MediaPlayer();
        m.mMediaPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (m.mMediaPlayer != player || m.mListener == null) {
                    return;
                }
                m.mPrepared = true;
                GSYVideoPlayer target = m.mListener;
                if (target.mSeekOnStart > 0) {
                    player.seekTo((int) target.mSeekOnStart);
                    target.mSeekOnStart = 0;
                }
                player.start();
                target.setStateAndUi(CURRENT_STATE_PLAYING);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (m.mMediaPlayer != player || m.mListener == null) {
                    return;
                }
                GSYVideoPlayer target = m.mListener;
                int duration = player.getDuration();
                target.setProgressAndTime(100, 100, duration, duration);
                target.setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (m.mMediaPlayer == player && m.mListener != null) {
                    m.mListener.onPlayError();
                }
                return true;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer player, int percent) {
                if (m.mMediaPlayer == player && m.mListener != null) {
                    m.mListener.mBufferPercent = percent;
                }
            }
        });
        try {
            mp.setDataSource(getContext(), Uri.parse(mUrl));
            if (mSurface != null) {
                mp.setSurface(mSurface);
            }
            mp.prepareAsync();
            setStateAndUi(CURRENT_STATE_PREPAREING);
        } catch (Exception e) {
            onPlayError();
        }
    }

    private void onPlayError() {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    private void clickStart() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                pausePlay();
                break;
            case CURRENT_STATE_PAUSE:
                resumePlay();
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                startPlayLogic();
                break;
        }
    }

    void pausePlay() {
        GSYVideoManager m = GSYVideoManager.instance();
        if (m.mListener == this && m.mPrepared) {
            m.mMediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    void resumePlay() {
        GSYVideoManager m = GSYVideoManager.instance();
        if (m.mListener == this && m.mPrepared) {
            m.mMediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    void setStateAndUi(int state) {
        mCurrentState = state;
        mLoadingProgressBar.setVisibility(state == CURRENT_STATE_PREPAREING ? VISIBLE : GONE);
        mHandler.removeCallbacks(mProgressTask);
        if (state == CURRENT_STATE_PLAYING) {
            mHandler.post(mProgressTask);
        }
        if (state == CURRENT_STATE_NORMAL) {
            mBufferPercent = 0;
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
            mCurrentTimeTextView.setText(stringForTime(0));
            mTotalTimeTextView.setText(stringForTime(0));
        }
        updateStartImage();
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /** progress and secProgress in percent, the times in ms. */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (!mTouchingProgressBar) {
            mProgressBar.setProgress(progress);
        }
        mProgressBar.setSecondaryProgress(secProgress);
        mCurrentTimeTextView.setText(stringForTime(currentTime));
        mTotalTimeTextView.setText(stringForTime(totalTime));
    }

    private static String stringForTime(int ms) {
        int seconds = Math.max(0, ms) / 1000;
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Duration in ms of the media playing in this player (or its fullscreen copy), else 0. */
    public int getDuration() {
        GSYVideoManager m = GSYVideoManager.instance();
        if (m.mPrepared && m.mListener != null
                && (m.mListener == this || m.mListener == mFullPlayer || m.mListener == mOriginal)) {
            return m.mMediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        GSYVideoManager m = GSYVideoManager.instance();
        if (m.mListener == this && m.mPrepared
                && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            m.mMediaPlayer.seekTo((int) ((long) seekBar.getProgress() * m.mMediaPlayer.getDuration() / 100));
        }
    }

    /**
     * In GSYVideoPlayer the touch-widget flags turn on swipe gestures over the video for seeking,
     * volume and brightness. This stub only stores them and copies them to the fullscreen copy,
     * and no touch handling reads them.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    /** Position in ms to seek to once the next playback is prepared. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /** Stops and releases the shared playback. */
    public static void releaseAllVideos() {
        GSYVideoManager.instance().release();
    }

    @Override
    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen || mFullPlayer != null;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mFullPlayer != null) {
            return mFullPlayer;
        }
        Activity activity = scanForActivity(context);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, Boolean.TRUE);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        full.mOriginal = this;
        mFullPlayer = full;
        full.mLockLand = mLockLand;
        full.mNeedLockFull = mNeedLockFull;
        full.mRotateViewAuto = mRotateViewAuto;
        full.mShowFullAnimation = mShowFullAnimation;
        full.mEnlargeImageRes = mEnlargeImageRes;
        full.mShrinkImageRes = mShrinkImageRes;
        full.mIsTouchWiget = mIsTouchWiget;
        full.mIsTouchWigetFull = mIsTouchWigetFull;
        full.mSeekOnStart = mSeekOnStart;
        full.mLockScreen.setVisibility(mNeedLockFull ? VISIBLE : GONE);
        if (mUrl != null) {
            full.setUp(mUrl, false, (File) null, mTitle);
        }
        full.mBufferPercent = mBufferPercent;

        mFullActivity = activity;
        mSavedOrientation = activity.getRequestedOrientation();
        mHidActionBar = actionBar;
        mHidStatusBar = statusBar;
        if (actionBar) {
            setActionBarShown(activity, false);
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mLockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        content.addView(full, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (mShowFullAnimation) {
            full.setAlpha(0f);
            full.animate().alpha(1f).setDuration(300).start();
        }

        GSYVideoManager m = GSYVideoManager.instance();
        if (m.mListener == this) {
            m.mListener = full;
            mHandler.removeCallbacks(mProgressTask);
            full.setStateAndUi(mCurrentState);
        }
        return full;
    }

    @Override
    public void onBackFullscreen() {
        if (mFullPlayer == null) {
            if (mOriginal != null) {
                mOriginal.onBackFullscreen();
            }
            return;
        }
        GSYVideoPlayer full = mFullPlayer;
        mFullPlayer = null;
        full.mHandler.removeCallbacks(full.mProgressTask);
        GSYVideoManager m = GSYVideoManager.instance();
        if (m.mListener == full) {
            m.mListener = this;
            if (m.mMediaPlayer != null && mSurface != null) {
                m.mMediaPlayer.setSurface(mSurface);
            }
            setStateAndUi(full.mCurrentState);
        }
        ViewGroup parent = (ViewGroup) full.getParent();
        if (parent != null) {
            parent.removeView(full);
        }
        Activity activity = mFullActivity;
        mFullActivity = null;
        if (activity != null) {
            if (mHidActionBar) {
                setActionBarShown(activity, true);
            }
            if (mHidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (mLockLand) {
                activity.setRequestedOrientation(mSavedOrientation);
            }
        }
    }

    private static void setActionBarShown(Activity activity, boolean shown) {
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                if (shown) {
                    bar.show();
                } else {
                    bar.hide();
                }
            }
        }
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null) {
            if (shown) {
                bar.show();
            } else {
                bar.hide();
            }
        }
    }

    private static Activity scanForActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }
}
