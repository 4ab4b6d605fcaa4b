/* Stand-in for GSYVideoPlayer's (old API) GSYBaseVideoPlayer (not served by any registry): the
 * FrameLayout base of the player with its fullscreen settings (lock to landscape, lock button,
 * auto rotation, enter animation, enlarge/shrink icons) and the back and fullscreen buttons.
 * Playback and the fullscreen switch live in com.shuyu.gsyvideoplayer.GSYVideoPlayer. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class GSYBaseVideoPlayer extends FrameLayout {
    /** True for the player instance shown over the activity in fullscreen. */
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockLand;
    protected boolean mNeedLockFull;
    protected boolean mRotateViewAuto = true;
    protected boolean mShowFullAnimation = true;
    protected int mEnlargeImageRes = android.R.drawable.ic_menu_zoom;
    protected int mShrinkImageRes = android.R.drawable.ic_menu_close_clear_cancel;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Whether fullscreen turns the activity to landscape. */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /** Whether fullscreen shows the lock button. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /** Whether OrientationUtils may follow the device rotation while in fullscreen. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public boolean isRotateViewAuto() {
        return mRotateViewAuto;
    }

    /** Whether the fullscreen player fades in. */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public int getEnlargeImageRes() {
        return mEnlargeImageRes;
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
    }

    public int getShrinkImageRes() {
        return mShrinkImageRes;
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
    }

    /** True for the fullscreen instance and for a player that currently has one open. */
    public abstract boolean isIfCurrentIsFullscreen();

    /** Shows a copy of this player over the whole activity and moves playback to it. */
    public abstract GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar);

    /** Closes the fullscreen copy and moves playback back to the inline player. */
    public abstract void onBackFullscreen();
}
