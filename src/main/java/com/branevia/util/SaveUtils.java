package com.branevia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveUtils {

	public SaveUtils(Context context) {
		super();
	}
	/**
	 *get user info from SharedPreferences according to key
	 * 
	 * @param Context context
	 * @param String key
	 * 
	 * @return String result
	 */
	public static String getUserInfo(Context context, String key) {
		String result = "";
		// Each key gets its own preferences file, named after the key, that holds one entry under
		// the same key. A missing entry reads as "".
		SharedPreferences sp = context.getSharedPreferences(key,Context.MODE_PRIVATE);
		result = sp.getString(key, "");
		return result;
	}

	/**
	 * 
	 * @param Context context
	 * @param String info
	 * @param String key
	 * 
	 * @return Boolean
	 */
	public static boolean saveUserInfo(Context context, String info,
			String key) {
		SharedPreferences sp = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		// commit() writes synchronously and returns false if the write failed.
		boolean result = sp.edit().putString(key, info).commit();
		return result;
	}
}
