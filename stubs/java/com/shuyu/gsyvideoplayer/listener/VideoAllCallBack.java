/* Stand-in for GSYVideoPlayer's (old API) VideoAllCallBack (not served by any registry): playback
 * events of a player, reported with its url. The app only passes null to clear it. */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url);

    void onAutoComplete(String url);

    void onPlayError(String url);
}
