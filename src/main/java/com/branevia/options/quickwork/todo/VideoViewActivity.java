/*
 * Plays a video in a window with no title bar, taking the address from the url extra and the title
 * from the systemid extra. An address that does not start with http is treated as relative to the
 * server and joined to StaticData.ipPath.
 */
package com.branevia.options.quickwork.todo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.branevia.util.StaticData;

/**
 * 在线视频播放：extra url为视频地址（服务器相对地址时编码后以/接在StaticData.ipPath后），systemid为标题。
 */
public class VideoViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTitle(getIntent().getStringExtra("systemid"));
		String url = getIntent().getStringExtra("url");
		if (url != null && !url.startsWith("http")) {
			// A leading slash is dropped so the join yields a single slash, and Uri.encode keeps /
			// ? = & as they are so the path and query survive; e.g. "/v/a b.mp4" becomes ipPath +
			// "/v/a%20b.mp4".
			url = StaticData.ipPath + "/" + Uri.encode(url.startsWith("/") ? url.substring(1) : url, "/?=&");
		}
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		// With no url the empty player is still shown, but playback never starts.
		if (url != null) {
			videoView.setVideoURI(Uri.parse(url));
			videoView.start();
		}
	}
}
