/*
 * Callbacks for a video list item's loading steps: player prepared, resource path ready, playback
 * started and stopped, plus access to its TextureVideoView.
 */
package com.velrivex.friends.widgets.videolist.model;

import android.media.MediaPlayer;

import com.velrivex.friends.widgets.videolist.widget.TextureVideoView;

public interface VideoLoadMvpView {
    public void videoPrepared(MediaPlayer mp);
    public void videoResourceReady(String path);
    public void videoBeginning();
    public void videoStopped();
    public TextureVideoView getVideoView();
}
