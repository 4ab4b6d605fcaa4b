/* Stand-in for AMap's BitmapDescriptor (the served AMap jars carry native code that cannot load on this
 * host): the picture of a marker, made by BitmapDescriptorFactory. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The picture. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
