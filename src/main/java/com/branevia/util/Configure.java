/*
 * Mutable static state shared across the module. inits must run with an Activity before
 * screenHeight holds a real value.
 */
package com.branevia.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import org.apache.http.cookie.Cookie;

/**
 * 全局配置：登录用户、会话cookie，以及拖拽宫格的分页状态。
 */
public class Configure {
	public static String userid = "";
	public static String username = "";
	public static String password = "";
	public static String j_sessionid = "";
	/** 会话cookie，WebView加载页面前写入CookieManager */
	public static Cookie appcookie;
	public static String todoCount = "0";

	/**
	 * countPages, curentPage and isChangingPage are read and written by ScrollLayout and
	 * DragGridView while paging and dragging.
	 */
	public static int screenHeight;
	public static int countPages;
	public static int curentPage;
	public static boolean isChangingPage = false;

	/** 读取屏幕尺寸；新建的宫格从第一页开始 */
	public static void inits(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		// Resets paging so a rebuilt grid starts at page 0 with no page change pending; countPages
		// is left for the caller to set.
		curentPage = 0;
		isChangingPage = false;
	}
}
