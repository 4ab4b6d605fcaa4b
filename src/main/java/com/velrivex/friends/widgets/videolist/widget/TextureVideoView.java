/*
 * A TextureView subclass whose constructors only pass through, so it can be built in code or
 * inflated from layout XML with attributes.
 */
package com.velrivex.friends.widgets.videolist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 播放视频用的TextureView
 */
public class TextureVideoView extends TextureView {

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
