/*
 * Plays one video as soon as the page opens. After the views are injected, a relative url is
 * prefixed with the server's base address, and playback starts by clicking the player's own start
 * button. The back key goes to the player first, and every player is released whenever the page
 * pauses.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.Utils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 播放一个视频：url（相对地址拼在服务器地址后）、标题 title，打开即播放
 */
@EActivity(R.layout.activity_video_player)
public class VideoPlayerActivity extends BaseActivity {

    @App
    MyApplication app;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    JCVideoPlayerStandard videoplayer;
    @Extra
    String url;
    @Extra
    String title;

    @AfterViews
    void onCreate() {
        Utils.initActionbar(this, actionbar_back_title);
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        actionbar_title.setText(title);
        // Only a non-null url that does not start with "http" gets the base prefix, so
        // "/upload/a.mp4" becomes base + "/upload/a.mp4" while a full address is kept as it is.
        if (url != null && !url.startsWith("http")) {
            url = app.url.getBaseUrl() + url;
        }
        // A null title is passed to the player as an empty string.
        videoplayer.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, title == null ? "" : title);
        videoplayer.startButton.performClick();
    }

    @Override
    public void onBackPressed() {
        // backPress() returns true when the player consumed the back key itself, and only
        // otherwise does the page close.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause stops playback whenever the page is covered or left, not only when
        // it finishes.
        JCVideoPlayer.releaseAllVideos();
    }

    @Click
    void back_icon() {
        finish();
    }
}
