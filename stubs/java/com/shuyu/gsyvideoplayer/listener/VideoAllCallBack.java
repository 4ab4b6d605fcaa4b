/* Stand-in for GSYVideoPlayer's (old API) VideoAllCallBack (not served by any registry): playback
 * events of a player. The app only passes null to clear it, so no events are declared. */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
