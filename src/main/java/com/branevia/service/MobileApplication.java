/*
 * Static holder for the office module. The static block runs once, on first use of the class. It
 * takes the server host from the host app's base URL, seeds client_preferences with it and opens
 * the local db4o file. The lists record screens as they open; getActivityByName searches
 * allIActivity only, newest entry first.
 */
package com.branevia.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.android.threadpool.IActivity;
import com.android.threadpool.ThreadPoolManager;
import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.melrarex.dangjian_qth.application.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 办公模块的全局对象（不是Android的Application：上下文取自com.melrarex.dangjian_qth.application.MyApplication）：
 * 配置、任务池、本地对象库，以及登记的页面。首次使用时初始化，须在主线程。
 */
public class MobileApplication {
	public static String TAG = "MobileApplication";

	/** 客户端配置；http、http_dj（host:port）默认为主应用的服务器地址 */
	public static SharedPreferences preferences;
	public static String webcode = "1";
	public static boolean isInsideNetwork = false;

	/**
	 * Registration lists filled by other classes; in this class only allIActivity is read, by
	 * getActivityByName.
	 */
	public static List<Activity> runingActivities = new ArrayList<Activity>();
	public static List<Activity> allActivity = new ArrayList<Activity>();
	public static List<Activity> allActivityPage = new ArrayList<Activity>();
	public static List<IActivity> allIActivity = new ArrayList<IActivity>();
	public static List<Fragment> allFragment = new ArrayList<Fragment>();

	public static ThreadPoolManager poolManager = new ThreadPoolManager(3, new ClientTask());
	public static ObjectContainer objectContainer;

	static {
		Context context = MyApplication.getContext();
		String host = MyApplication.app.url.getBaseUrl().replaceFirst("^\\w+://", "").replaceFirst("/.*$", "");
		preferences = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
		// default_http and default_http_dj are rewritten each time the class loads, so they follow
		// the host app's current URL.
		SharedPreferences.Editor editor = preferences.edit().putString("default_http", host).putString("default_http_dj", host);
		// http and http_dj are seeded only when http is absent, so an address already stored is
		// kept; http_dj is not checked on its own.
		if (!preferences.contains("http")) {
			editor.putString("http", host).putString("http_dj", host);
		}
		// commit writes synchronously, so the values are on disk before the object container
		// opens.
		editor.commit();
		// Opens or creates branevia.db4o in the app's private files directory; nothing in this
		// class closes it.
		objectContainer = Db4oEmbedded.openFile(Db4oEmbedded.newConfiguration(),
				new File(context.getFilesDir(), "branevia.db4o").getPath());
	}

	/** 按类名（全名或简名）找登记过的页面，最近登记的优先；没有则为null */
	public static IActivity getActivityByName(String name) {
		// Walks backward so that when the same class is registered more than once, the most recent
		// entry wins.
		for (int i = allIActivity.size() - 1; i >= 0; i--) {
			Class<?> c = allIActivity.get(i).getClass();
			if (c.getName().equals(name) || c.getSimpleName().equals(name)) {
				return allIActivity.get(i);
			}
		}
		return null;
	}

	/**
	 * Alias of getActivityByName with identical results.
	 */
	public static IActivity getIActivityByName(String name) {
		return getActivityByName(name);
	}
}
