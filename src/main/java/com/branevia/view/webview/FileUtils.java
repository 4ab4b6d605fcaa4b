/*
 * Downsamples an image to a JPEG copy and deletes files by path. Any failure in compressFile
 * returns the source file instead.
 */
package com.branevia.view.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传图片的压缩与删除。
 */
public class FileUtils {
	private static final int MAX_SIDE = 1280;

	/** 缩到长边不超过1280像素，以JPEG存为dest；失败时返回原文件 */
	public static File compressFile(String src, String dest) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		options.inSampleSize = 1;
		// Doubles the sample size until the long side fits: a 4000×3000 image stops at 4 and
		// decodes to about 1000×750.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(src, options);
		// A source that cannot be decoded ends up here with a null bitmap and is returned as is.
		if (bitmap == null) {
			return new File(src);
		}
		File file = new File(dest);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return new File(src);
		} finally {
			// Frees the bitmap's pixels on both the success and the failure path.
			bitmap.recycle();
		}
	}

	public static void delFile(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}
}
