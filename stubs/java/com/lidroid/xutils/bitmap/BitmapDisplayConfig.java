/* Stand-in for xUtils 2's BitmapDisplayConfig (not served by any registry): display settings for
 * BitmapUtils; only the largest bitmap size is kept. */
package com.lidroid.xutils.bitmap;

import com.lidroid.xutils.bitmap.core.BitmapSize;

public class BitmapDisplayConfig {
    private BitmapSize mBitmapMaxSize;

    public BitmapDisplayConfig() {
    }

    public void setBitmapMaxSize(BitmapSize bitmapMaxSize) {
        mBitmapMaxSize = bitmapMaxSize;
    }
}
