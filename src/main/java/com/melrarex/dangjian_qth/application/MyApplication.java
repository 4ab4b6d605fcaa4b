/*
 * Application singleton that holds the shared preferences, the URL and database beans, the icon
 * font and one OkHttp client. The client's cookie jar keeps cookies across all requests. onCreate
 * publishes the instance in app, so getContext() and MyApplication.app work only after it has run.
 */
package com.melrarex.dangjian_qth.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.data.finders.ProjectUrl;
import com.melrarex.dangjian_qth.data.ormlite.DBUtils;
import com.melrarex.dangjian_qth.data.sp.MySharedPref_;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 应用入口：保存全局的配置、数据库、服务器地址和登录cookie
 */
@EApplication
public class MyApplication extends Application {

    public static String TAG = "MyApplication";

    public static MyApplication app;

    @Pref
    public MySharedPref_ sp;

    @Bean
    public ProjectUrl url;

    @Bean
    public DBUtils dbUtils;

    /** 图标字体 */
    public Typeface iconfont;

    /** 登录后服务器返回的cookie，所有请求共用 */
    private final List<Cookie> cookies = new ArrayList<>();

    /**
     * Declared before client, because field initialisers run in order and the client builder needs
     * a non-null jar.
     */
    public final CookieJar cookieJar = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
            synchronized (cookies) {
                for (Cookie c : list) {
                    // A new cookie replaces any held cookie of the same name, whatever its domain
                    // or path.
                    removeNamed(c.name());
                    cookies.add(c);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
            synchronized (cookies) {
                // Returns a copy, so callers never see later changes; every request, to any host,
                // gets all held cookies.
                return new ArrayList<>(cookies);
            }
        }
    };

    /** 所有请求共用的客户端（带上面的cookie） */
    public final OkHttpClient client = new OkHttpClient.Builder().cookieJar(cookieJar).build();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        JPushInterface.init(this);
    }

    public static Context getContext() {
        return app.getApplicationContext();
    }

    /** 会话cookie（名称见Project.properties的cookieName），未登录时为null */
    public Cookie getCookie() {
        synchronized (cookies) {
            for (Cookie c : cookies) {
                if (c.name().equals(url.getCookieName())) {
                    return c;
                }
            }
            // When no cookie has the configured name, the first held cookie is returned instead.
            return cookies.isEmpty() ? null : cookies.get(0);
        }
    }

    public void removeCookie() {
        synchronized (cookies) {
            cookies.clear();
        }
    }

    /**
     * Walks backward so that removing an element doesn't skip the next one; callers hold the
     * cookies lock.
     */
    private void removeNamed(String name) {
        for (int i = cookies.size() - 1; i >= 0; i--) {
            if (cookies.get(i).name().equals(name)) {
                cookies.remove(i);
            }
        }
    }
}
