/* Stand-in for yuyh ImageSelector's ImageLoader (not served by any registry): shows the image at
 * path in imageView; ImgSelActivity uses it for its grid. */
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
