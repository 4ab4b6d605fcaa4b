/* Stand-in for xUtils 2's BitmapDisplayConfig (not served by any registry): display settings for
 * BitmapUtils. The app never hands one to BitmapUtils, so the settings are not kept. */
package com.lidroid.xutils.bitmap;

import com.lidroid.xutils.bitmap.core.BitmapSize;

public class BitmapDisplayConfig {
    public BitmapDisplayConfig() {
    }

    public void setBitmapMaxSize(BitmapSize bitmapMaxSize) {
    }
}
