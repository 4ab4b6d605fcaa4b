/* Stand-in for xUtils 2's BitmapUtils (not served by any registry): display(imageView, uri) hands the
 * image (a local file path, file:// uri or http(s) URL) on to Glide, which loads it off the main
 * thread, scales it to the ImageView and drops a load the ImageView no longer wants (list rows are
 * recycled). */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {
    public BitmapUtils(Context context) {
    }

    public void display(ImageView imageView, String uri) {
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }
}
