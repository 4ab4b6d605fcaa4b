/*
 * Read-only file cache: get makes sure the ACache subdirectory exists, and getAsObject
 * deserializes the file named after the key.
 */
package com.branevia.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * 文件缓存：每个键一个文件（应用缓存目录下的ACache），存放序列化的对象。
 */
public class ACache {
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		dir.mkdirs();
		return new ACache(dir);
	}

	/** 没有缓存或读取失败时返回null */
	public Object getAsObject(String key) {
		// The file name is the decimal hashCode of the key, so two keys with equal hash codes
		// share one file; e.g. "a" maps to "97".
		File file = new File(dir, String.valueOf(key.hashCode()));
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream fis = new FileInputStream(file);
			try {
				ObjectInputStream in = new ObjectInputStream(fis);
				return in.readObject();
			} finally {
				fis.close();
			}
		} catch (Exception e) {
			// Any failure, such as a corrupt file or a class that no longer matches, is reported
			// as a cache miss.
			return null;
		}
	}
}
