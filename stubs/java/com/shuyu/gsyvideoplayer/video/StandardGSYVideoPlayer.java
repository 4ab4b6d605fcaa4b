/* Stand-in for GSYVideoPlayer's (old API) StandardGSYVideoPlayer (not served by any registry):
 * the concrete player; everything is in com.shuyu.gsyvideoplayer.GSYVideoPlayer. It declares no
 * fields, because init(Context) runs inside the superclass constructor. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
