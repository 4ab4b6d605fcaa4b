/*
 * Shows a server web page inside a pager tab and keeps the WebView signed in with the app's HTTP
 * session. The page loads when the tab is visible at view creation, and again each time it becomes
 * visible later. With a stored user id, the app's session cookie is copied into the WebView before
 * loading. Without one, both cookie stores are cleared and the page loads once clearing finishes.
 * MyWebViewClient records each non-login page as it starts. When the server redirects to its login
 * page, it sends a logged-out user to registration. For a stored user it logs in again with the
 * saved credentials, then reloads the recorded page. Link clicks are routed by URL: phone links
 * open the dialer, one path closes the screen with a back key, two paths are dropped, and all
 * others load in place.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.UserModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LogC;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cookie;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_html_webview)
public class WebViewFragment extends HearderViewPagerFragment {


    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @App
    MyApplication app;
    @ViewById
    LinearLayout actionbar_layout;
    @ViewById
    WebView webview;
    /**
     * Full start address, built in onCreate; read by loading and by the cookie-clearing callback.
     */
    String reurl;

    /**
     * Stays false until onCreate has run, so setUserVisibleHint, which can be called before views
     * are injected, never touches a missing webview.
     */
    private boolean isViewPrepared = false;

    @AfterViews
    void onCreate() {
        // Settings and clients are installed before any load, so the first page already goes
        // through them.
        initWebView();
        reurl = app.url.getBaseUrl() + app.url.getZYFWUrl();
        actionbar_layout.setVisibility(View.GONE);
        // Loads now only if the tab is already visible; otherwise the first load waits for
        // setUserVisibleHint. The flag is set afterwards so later visibility changes go through
        // that method.
        if (!isViewPrepared && getUserVisibleHint()) {
            loading();
        }
        isViewPrepared = true;
    }

    /**
     * 判断是否登陆 然后决定那个地址
     */
    void loading() {
        webview.setVisibility(View.VISIBLE);
        // An empty stored id means no user is signed in.
        if (!app.sp.id().get().equals("")) {
            sysCookie(reurl);
            webview.loadUrl(reurl);
        } else {
            // The signed-out path loads nothing here; the load happens in clearWebViewCookie's
            // callback.
            app.removeCookie();
            clearWebViewCookie();
        }
    }

    void initWebView() {
        // The mixed-content setting exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);//不显示缩放按钮
        webview.getSettings().setDefaultFontSize(20);
        // Text zoom is a percentage, so 300 draws text at three times its normal size.
        webview.getSettings().setTextZoom(300);

//        允许JS自动打开窗口
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
//        设置此属性，可任意比例缩放。大视图模式
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        //不允许file URL中的脚本访问其他来源
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.getSettings().setAllowContentAccess(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Dismisses the dialog that onPageStarted shows, once progress reaches 100.
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {//页面完全加载时的操作
                    LoadingDialog.getInstance(getContext()).dismiss();
                }
            }
        });
        webview.setWebViewClient(new MyWebViewClient(getContext()));
    }

    /**
     * Clears every WebView cookie first, so afterwards the WebView holds only the app's session
     * cookie, or none if the app has none. A cookie named N with value V and domain D is set as
     * "N=V; domain=D;path=/".
     */
    public void sysCookie(String url) {
        Cookie sessionCookie = app.getCookie();
        // The legacy sync manager needs createInstance before getInstance can be used.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        if (sessionCookie != null) {
            String cookieString = sessionCookie.name() + "=" + sessionCookie.value()
                    + "; domain=" + sessionCookie.domain()+";path=/";
            cookieManager.setCookie(url, cookieString);
            cookieManager.setAcceptCookie(true);
            CookieSyncManager.getInstance().sync();
        }
    }

    private void clearWebViewCookie() {
        CookieSyncManager.createInstance(getContext());
        // The removal runs asynchronously. Its callback receives whether any cookies were removed,
        // and reurl is loaded only when it is true.
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean aBoolean) {
                if (aBoolean) {
                    webview.loadUrl(reurl);
                }
            }
        });
    }

    /**
     * Most recent non-login page whose load started; the page to return to after an automatic
     * login.
     */
    String lastUrl = "";


// 每加载一次页面都同步一次Cookie

    private class MyWebViewClient extends WebViewClient {

        private Context mContext;

        public MyWebViewClient(Context context) {
            mContext = context;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogC.d("webviewClient", "started:" + url);
            Log.d(MyApplication.TAG, "URL地址:" + url);
            // The chrome client's 100% progress dismisses this dialog.
            LoadingDialog.getInstance(getContext()).show();
//            没有登陆的自动登陆单 已经登陆的就继续加载
            if (!url.contains("/extcomponent/security/login.jsp")) {
                // Only non-login pages are recorded, so lastUrl still points to the page before a
                // login redirect.
                lastUrl = url;
                if (!app.sp.id().get().equals("")) {
                    sysCookie(lastUrl);
                }
            } else {
                // Signed out: the login page is replaced by the registration page.
                if (MyApplication.app.sp.id().get().equals("")) {
                    view.loadUrl(app.url.getBaseUrl() + "/sfhuserinfo/register.action");
                } else {
                    // Signed in but the session is gone: the login page is stopped, and loagin
                    // signs in again and then returns to lastUrl.
                    view.stopLoading();
                    loagin(view, lastUrl);
                }
            }
            // The base callback gets lastUrl, not the URL that started; for a login page that is
            // the page before it.
            super.onPageStarted(view, lastUrl, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogC.d("webviewClient", "logding:" + url);
            // Matches "tel:" anywhere in the URL and opens the dialer with it rather than loading
            // it.
            if (url.contains("tel:")) {
                Intent intent = new Intent(
                        "android.intent.action.DIAL", Uri.parse(url));
                startActivity(intent);
            } else if (url.contains("/djbusinessworkitem/listDjBusinessWorkitem.action")) {
                // The page is hidden and stopped, then a back key is sent.
                // Instrumentation.sendKeyDownUpSync may not run on the main thread, so it is sent
                // from a new thread.
                view.setVisibility(View.GONE);
                view.stopLoading();
                new Thread() {
                    public void run() {
                        try {
                            Instrumentation inst = new Instrumentation();
                            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                        } catch (Exception e) {
                            Log.i("Exception when", e.toString());
                        }
                    }
                }.start();

            } else if (url.contains("/activity/addActivity.action")
                    || url.contains("/extcomponent/security/login.jsp")) {
//                这两个地址不加载
            } else {
                view.loadUrl(url);
            }
            // True is returned for every URL, so the WebView never navigates by itself. Every page
            // load goes through a loadUrl call in this method, and the two dropped paths simply
            // never load.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The description given by the WebView is shown; no retry is made.
            Toast.makeText(getContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the app's stored cookie, then posts the saved username and password. On success with
     * a parsable user, onReload loads url using the cookie app.getCookie returns at that point.
     */
    void loagin(final WebView view, final String url) {
        app.removeCookie();
        Map<String, String> params = new HashMap<>();
        params.put("username", app.sp.username().get());
        params.put("password", app.sp.password().get());
        BaseHttpUtils.HttpPost(app.url.getUserLogin(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    // The parsed user is only checked for null here; it is not stored.
                    UserModel usermodel = DataStringJson.getUserModel(ajaxJson.getData().toString());
                    if (usermodel != null) {
                        onReload(view, url);
                    }
                } else {
                    // On failure the server message is shown and the stopped page stays as it is.
                    Toast.makeText(getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 重新加载 Url
     */
    void onReload(final WebView view, String lastUrl) {

        // Unlike sysCookie, this keeps existing WebView cookies and adds the session cookie
        // without a path. The page reloads only when a session cookie exists.
        LogC.d(MyApplication.TAG, "lastUrl:" + lastUrl);
        Cookie sessionCookie = app.getCookie();
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();

        if (sessionCookie != null) {
            String cookieString = sessionCookie.name() + "=" + sessionCookie.value()
                    + "; domain=" + sessionCookie.domain();
            LogC.d("ceshiCookie", sessionCookie.name() + "; domain=" + sessionCookie.domain());
            cookieManager.setCookie(lastUrl, cookieString);
            cookieManager.setAcceptCookie(true);
            view.loadUrl(lastUrl);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Once views are ready, the page reloads every time the tab becomes visible. Before that,
        // onCreate makes the first load.
        if (isVisibleToUser && isViewPrepared) {
            LogC.d("mainActivity", "learn");
            loading();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View getScrollableView() {
        // No scrollable view is reported for this tab.
        return null;
    }
}
