/* Stand-in for xUtils 2's BitmapSize (not served by any registry): a width and height in px. */
package com.lidroid.xutils.bitmap.core;

public class BitmapSize {
    final int width;
    final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
