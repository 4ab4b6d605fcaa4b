/* Stand-in for bm PhotoView's Info (not served by any registry): where an image sits on the
 * screen (a rect in screen coordinates), for PhotoView.animaFrom/animaTo. */
package com.bm.library;

import android.graphics.RectF;

public class Info {
    final RectF mRect;

    Info(RectF rect) {
        mRect = new RectF(rect);
    }
}
