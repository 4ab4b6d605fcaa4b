/*
 * Supplies one full-size ImageView per entry for a Gallery, loading each bitmap from the app's
 * assets. Each entry's "image" value is an asset path, and a missing or empty value leaves the
 * cell blank.
 */
package com.branevia.options.news.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * 首页滚动图片：每项的image是assets中的图片路径（"assets/img/..."），为空时不显示图片。
 */
public class GalleryAdapter extends BaseAdapter {
	private final Context context;
	private final List<Map<String, String>> data;

	public GalleryAdapter(Context context, List<Map<String, String>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as an ImageView, so every view in this Gallery must come from
		// this method.
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		// The old bitmap is cleared first, so a recycled view never keeps the previous image when
		// this entry has none or fails to load.
		imageView.setImageBitmap(null);
		String image = data.get(position).get("image");
		if (image != null && !"".equals(image)) {
			try {
				// AssetManager paths start below the assets folder, so "assets/img/a.png" becomes
				// "img/a.png". Paths without the prefix are used as given.
				InputStream in = context.getAssets().open(image.replaceFirst("^assets/", ""));
				imageView.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
			} catch (Exception e) {
				// A missing or unreadable file is only logged, and the cell stays empty.
				e.printStackTrace();
			}
		}
		return imageView;
	}
}
