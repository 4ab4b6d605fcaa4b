/* Stand-in for youth Banner 1.x's OnBannerListener (not served by any registry): a tap on the
 * banner page at the given position (0-based, in the order of setImages). */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
