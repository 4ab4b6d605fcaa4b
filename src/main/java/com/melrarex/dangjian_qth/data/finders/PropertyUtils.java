/*
 * Loads a Properties file from the app's assets by name. Any exception is printed and swallowed,
 * so the caller gets an empty or partly filled Properties, never null, and cannot tell a missing
 * file from an empty one.
 */
package com.melrarex.dangjian_qth.data.finders;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets目录下的配置文件
 */
public class PropertyUtils {

    public static Properties getProperties(String fileName, Context context) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open(fileName);
            properties.load(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
}
