/*
 * Activity base that decodes drawable resources into bitmaps, shows them as window or view
 * backgrounds, and recycles them on teardown. createBmp, createBmpForView and createBmpForView_a8
 * store their results in the six protected Bitmap fields. destroyBmp recycles and nulls those
 * fields, and it is run on the back key, in finish and in onDestroy. The view helpers' switches
 * fall through on purpose, so a selector fills its own field and every field listed after it.
 */
package com.allanex.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.io.IOException;
import java.io.InputStream;

public class ParentActivity extends Activity {
	/**
	 * mBgBitmap is written by createBmp and by createBmpForView cases 0 and 5, so a later call
	 * replaces the reference an earlier one stored.
	 */
	protected Bitmap mBgBitmap = null;
	protected Bitmap mBgBitmap_an1 = null;
	protected Bitmap mBgBitmap_an2 = null;
	protected Bitmap mBgBitmap_an3 = null;
	protected Bitmap mBgBitmap_an4 = null;
	protected Bitmap mBgBitmap_top = null;

	/**
	 * Decodes at full size for the window background; in RGB_565 a 480x800 image needs 768,000
	 * bytes, half of ARGB_8888's 1,536,000.
	 */
	protected void createBmp(Window win, Resources resources, int resid) {
		// 采用rgb_565这样每个像素占两个字节的格式。
		InputStream is = resources.openRawResource(resid);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = 1;
		mBgBitmap = BitmapFactory.decodeStream(is, null, opt);
		// A failed close is ignored since decoding is already done.
		try {
			is.close();
		} catch (IOException e) {
		}
		
		win.setBackgroundDrawable(new BitmapDrawable(mBgBitmap));
	}

	/**
	 * inSampleSize 2 halves both sides, so a 480x800 image becomes 240x400, or 192,000 bytes. With
	 * xu = 2 the resource is decoded three times, into mBgBitmap_an2, mBgBitmap_an3 and
	 * mBgBitmap_an4, and the view ends with the last one; values outside 1 to 4 change nothing.
	 */
	protected void createBmpForView_a8(View view, Resources res, int resId,
			int xu) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = 2;

		// 各分支依次贯穿执行
		switch (xu) {
		case 1:
			mBgBitmap_an1 = BitmapFactory.decodeResource(res, resId, opt);
			view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap_an1));
		case 2:
			mBgBitmap_an2 = BitmapFactory.decodeResource(res, resId, opt);
			view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap_an2));
		case 3:
			mBgBitmap_an3 = BitmapFactory.decodeResource(res, resId, opt);
			view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap_an3));
		case 4:
			mBgBitmap_an4 = BitmapFactory.decodeResource(res, resId, opt);
			view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap_an4));
		}

	}

	/**
	 * Falls through like createBmpForView_a8, with 0 reaching mBgBitmap_top then mBgBitmap, and 5
	 * reaching only mBgBitmap; other values of i leave the view unchanged.
	 */
	protected void createBmpForView(View view, Resources res, int resId, int i) {
		int bmpDpi = res.getDisplayMetrics().densityDpi;// 获取当前屏幕dpi
		TypedValue value = new TypedValue();
		// Opened only so that value receives the resource's density, then closed at once.
		InputStream in = res.openRawResource(resId, value);
		try {
			in.close();
		} catch (IOException e) {
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ALPHA_8;// 采用ALPHA_8这样每个像素占1个字节的格式。
		// Above 240 dpi the target density is set to the resource's own, so the decode scale
		// factor is 1 for resources with a known density; otherwise default options scale to the
		// screen.
		if (bmpDpi > 240) {
			opt.inTargetDensity = value.density;// 获取资源图片的dpi
			switch (i) {
			case 1:
				mBgBitmap_an1 = BitmapFactory.decodeResource(res, resId, opt);
				view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap_an1));
			case 2:
				mBgBitmap_an2 = BitmapFactory.decodeResource(res, resId, opt);
				view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap_an2));
			case 3:
				mBgBitmap_an3 = BitmapFactory.decodeResource(res, resId, opt);
				view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap_an3));
			case 4:
				mBgBitmap_an4 = BitmapFactory.decodeResource(res, resId, opt);
				view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap_an4));
			case 0:
				mBgBitmap_top = BitmapFactory.decodeResource(res, resId, opt);
				view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap_top));
			case 5:
				mBgBitmap = BitmapFactory.decodeResource(res, resId, opt);
				view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap));
			}
		} else {
			switch (i) {
			case 1:
				mBgBitmap_an1 = BitmapFactory.decodeResource(res, resId);
				view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap_an1));
			case 2:
				mBgBitmap_an2 = BitmapFactory.decodeResource(res, resId);
				view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap_an2));
			case 3:
				mBgBitmap_an3 = BitmapFactory.decodeResource(res, resId);
				view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap_an3));
			case 4:
				mBgBitmap_an4 = BitmapFactory.decodeResource(res, resId);
				view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap_an4));
			case 0:
				mBgBitmap_top = BitmapFactory.decodeResource(res, resId);
				view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap_top));
			case 5:
				mBgBitmap = BitmapFactory.decodeResource(res, resId);
				view.setBackgroundDrawable(new BitmapDrawable(mBgBitmap));
			}
		}
	}

	/**
	 * Only the first back-key event frees the bitmaps, not auto-repeats; the key still goes on to
	 * the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			destroyBmp();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		destroyBmp();
		super.onDestroy();
	}

	@Override
	public void finish() {
		destroyBmp();
		super.finish();
	}

	/**
	 * Recycles and nulls each live field, so a second call from finish or onDestroy skips the ones
	 * already cleared; System.gc only requests a collection.
	 */
	private void destroyBmp() {
		if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
			mBgBitmap.recycle();
			mBgBitmap = null;
		}
		if (mBgBitmap_an1 != null && !mBgBitmap_an1.isRecycled()) {
			mBgBitmap_an1.recycle();
			mBgBitmap_an1 = null;
		}
		if (mBgBitmap_an2 != null && !mBgBitmap_an2.isRecycled()) {
			mBgBitmap_an2.recycle();
			mBgBitmap_an2 = null;
		}
		if (mBgBitmap_an3 != null && !mBgBitmap_an3.isRecycled()) {
			mBgBitmap_an3.recycle();
			mBgBitmap_an3 = null;
		}
		if (mBgBitmap_an4 != null && !mBgBitmap_an4.isRecycled()) {
			mBgBitmap_an4.recycle();
			mBgBitmap_an4 = null;
		}
		if (mBgBitmap_top != null && !mBgBitmap_top.isRecycled()) {
			mBgBitmap_top.recycle();
			mBgBitmap_top = null;
		}
		System.gc();
	}

}
