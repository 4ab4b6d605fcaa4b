/*
 * Reports and clears Glide's image caches through one shared instance. getCacheSize walks Glide's
 * default disk-cache folder under the app cache directory with the recursive getFolderSize and
 * formats the byte total; clearImageAllCache empties the memory cache on the calling thread and
 * the disk cache on a worker thread it waits for.
 */
package com.melrarex.dangjian_qth.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Glide图片缓存：计算大小、清除
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /** 磁盘缓存大小，如 "1.25MB" */
    public String getCacheSize(Context context) {
        // Example: 1,310,720 bytes is not below 1024 * 1024, so it is shown as 1310720 / 1024 /
        // 1024 = 1.25, giving 1.25MB.
        long size = getFolderSize(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024.0) + "MB";
        }
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }

    /** 清除内存缓存和磁盘缓存（磁盘缓存须在子线程清，这里等它清完） */
    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        // Glide expects clearMemory on the main thread and clearDiskCache off it, hence the split
        // between this line and the worker.
        glide.clearMemory();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        });
        thread.start();
        try {
            // join makes the method return only after the disk cache is cleared, blocking the
            // caller until then; an interrupt ends the wait early and is only logged.
            thread.join();
        } catch (InterruptedException e) {
            LogC.e("GlideCacheUtil", String.valueOf(e));
        }
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file, a missing path or an unreadable folder; a file
        // then counts its own length and anything else counts 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }
}
