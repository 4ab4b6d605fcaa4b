/* Stand-in for xUtils 2's BitmapSize (not served by any registry): a width and height in px. Nothing
 * reads them, so they are not kept. */
package com.lidroid.xutils.bitmap.core;

public class BitmapSize {
    public BitmapSize(int width, int height) {
    }
}
