/*
 * Static helpers for formatting values, completing image URLs, tracking activities to close on
 * logout, clearing login data, screen metrics, the translucent status bar and starting AMap
 * navigation. listActivity is one shared static list: addActivity records pages and
 * finishAllActivity finishes and empties them.
 */
package com.melrarex.dangjian_qth.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.melrarex.dangjian_qth.application.MyApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 工具类
 */
public class Utils {

    /** 退出登录时需要一起关闭的页面 */
    public static List<Activity> listActivity = new ArrayList<>();

    public static String DateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter is created on each call; a null date gives an empty string.
        return new SimpleDateFormat(pattern).format(date);
    }

    /** 学时：整数不带小数点，否则保留一位小数 */
    public static String DoubleToString(Double d) {
        if (d == null) {
            return "0";
        }
        // Example: 3.0 gives 3, 1.5 gives 1.5, 1.26 gives 1.3; a null value shows as 0.
        return new DecimalFormat("0.#").format(d);
    }

    /** 选项序号转字母：0→A，1→B… */
    public static String GETABC(int index) {
        // Example: 2 gives C. There is no range check, so indices above 25 give the characters
        // after Z.
        return String.valueOf((char) ('A' + index));
    }

    /** 服务器上的相对路径补全为完整地址 */
    public static String ImageUrl(String path) {
        // Null, http and https addresses, /storage paths and file: URIs pass through unchanged;
        // anything else is appended to the base URL with no separator added, e.g. upload/a.jpg
        // becomes base URL + upload/a.jpg.
        if (path == null || path.startsWith("http") || path.startsWith("/storage") || path.startsWith("file:")) {
            return path;
        }
        return MyApplication.app.url.getBaseUrl() + path;
    }

    /** 字节数转MB，保留两位小数 */
    public static String LongToMb(long size) {
        // Example: 1,572,864 bytes gives 1.50.
        return new DecimalFormat("0.00").format(size / 1024.0 / 1024.0);
    }

    /** 取出文字中的数字，如“附近2公里”→“2” */
    public static String StringToNunber(String text) {
        // Keeps only digits and dots, so separate numbers merge: 2.5km gives 2.5, but 1到2 gives
        // 12.
        return text.replaceAll("[^0-9.]", "");
    }

    /** 米转公里，保留一位小数 */
    public static String mToKm(float meters) {
        // Example: 1234 m gives 1.2.
        return new DecimalFormat("0.0").format(meters / 1000f);
    }

    /** 秒转“时:分:秒”，不足一小时为“分:秒” */
    public static String secToMinutes(int seconds) {
        // Example: 3725 s is 1 h, 2 min, 5 s, giving 01:02:05; 125 s gives 02:05.
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    public static void addActivity(Activity activity) {
        // Each activity is kept once.
        if (!listActivity.contains(activity)) {
            listActivity.add(activity);
        }
    }

    /** 关闭记录的页面和当前页面 */
    public static void finishAllActivity(Activity activity) {
        // Finishes every recorded page, empties the list, then finishes the caller, which need not
        // have been recorded.
        for (Activity a : listActivity) {
            a.finish();
        }
        listActivity.clear();
        activity.finish();
    }

    /** 清除保存的登录信息 */
    public static void clearSp() {
        MyApplication.app.sp.clear();
        MyApplication.app.removeCookie();
    }

    /** 用户名是手机号的为群众用户 */
    public static boolean verForm(String username) {
        // Matches exactly 11 digits starting with 1.
        return username != null && username.matches("^1[0-9]{10}$");
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive sizes: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusHeight(Context context) {
        // Reads the framework's status bar height resource; 0 if it is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getSystemWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /** 4.4以上状态栏透明，标题栏需要留出状态栏的高度 */
    public static boolean getVERSION_SDK() {
        // API 19 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** 沉浸式状态栏：把标题栏上方的占位View设为状态栏高度 */
    public static void initActionbar(Activity activity, View view) {
        if (getVERSION_SDK()) {
            // Lets the window draw under the status bar, which is why the spacer view is then
            // given the status bar's height.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setStatusView(activity, view);
    }

    public static void initActionbar(Context context, Fragment fragment, View view) {
        // Only sizes the spacer; window flags are not touched here.
        setStatusView(context, view);
    }

    private static void setStatusView(Context context, View view) {
        if (view != null && getVERSION_SDK()) {
            // The view must already have layout parameters, as it does once inflated in a layout;
            // below API 19 it is left as it is.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = getStatusHeight(context);
            view.setLayoutParams(params);
        }
    }

    /** 从当前位置导航到目的地 */
    public static void startMapNavi(Context context, double lat, double lng) {
        // The destination point has an empty name and id; no start point is passed.
        AmapNaviPage.getInstance().showRouteActivity(context, new AmapNaviParams(new Poi("", new LatLng(lat, lng), "")), null);
    }
}
