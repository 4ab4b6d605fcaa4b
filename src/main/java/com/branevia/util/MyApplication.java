/*
 * Lazy singleton that keeps weak references to added activities, so the list does not keep
 * finished screens alive.
 */
package com.branevia.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 打开的页面登记表（不是Android的Application；应用本身是com.melrarex.dangjian_qth.application.MyApplication）。
 */
public class MyApplication {
	private static MyApplication instance;
	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	/**
	 * synchronized so two threads cannot each create an instance.
	 */
	public static synchronized MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Entries are never removed in this class; references that have been cleared stay as empty
		// entries.
		activities.add(new WeakReference<Activity>(activity));
	}
}
