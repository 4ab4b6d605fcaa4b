/*
 * Shows a web page in a WebView with the app's login cookie, keeps followed links inside the view,
 * and lets the page's file inputs take a photo or pick files. onCreate sets up the bar and
 * WebView, makes the url absolute, writes the cookie and only then loads. The chrome client stores
 * the page's callback in filePathCallback and launches a chooser, and onActivityResult answers
 * that callback once and clears it, using cameraUri when the result carries no data. Reaching the
 * to-do list address ends the page with RESULT_OK.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.Utils;

import java.io.File;

import okhttp3.Cookie;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 通用网页：打开 url（以“/”开头的相对地址拼在服务器地址后），标题为 systemid，带登录cookie；
 * 网页里选择文件时可以拍照或选文件上传。isSizeZoom 为 1 的是外部网页，按原大小显示并可缩放。
 */
@EActivity(R.layout.activity_web_view_camera)
public class WebViewCameraActivity extends BaseActivity {

    private static final String TAG = "WebViewCameraActivity";
    /**
     * Request code checked in onActivityResult; it differs from the 100 that BaseActivity uses for
     * permissions.
     */
    private static final int REQUEST_FILE_CHOOSER = 101;

    @App
    MyApplication app;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    WebView webview;
    @Extra
    String url;
    @Extra
    String systemid;
    /**
     * 1 turns on pinch zoom at natural size; any other value, including 0 when the extra is
     * absent, fits the page to the screen with enlarged text.
     */
    @Extra
    int isSizeZoom;

    /**
     * Callback from the page's file input that is still waiting for an answer, or null when no
     * chooser is open.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Content Uri the camera writes to for the latest chooser, handed back when the result has
     * neither ClipData nor data.
     */
    private Uri cameraUri;

    @AfterViews
    void onCreate() {
        initActionbar();
        initWebView();
        // A missing url becomes "", so startsWith cannot throw and just the base address is
        // loaded.
        if (url == null) {
            url = "";
        }
        if (!url.startsWith("http")) {
            url = app.url.getBaseUrl() + url;
        }
        // The cookie is written before loadUrl so that the first request already carries the
        // login.
        sysCookie(url);
        webview.loadUrl(url);
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        actionbar_title.setText(systemid);
    }

    void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (isSizeZoom == 1) {
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
        } else {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // Text zoom is a percentage, so 300 draws text at three times the default size on
            // fitted pages.
            settings.setTextZoom(300);
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
                LogC.d(TAG, "loading:" + newUrl);
                // tel: links open the dialer instead of loading in the view.
                if (newUrl.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(newUrl)));
                } else if (newUrl.contains("/djbusinessworkitem/listDjBusinessWorkitem.action")) {
                    // 待办办理完成后网页回到待办列表：关闭本页，由打开它的页面刷新
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The cookie is copied only when the link's host equals the server's host,
                    // ignoring case; links to other hosts load without it.
                    String host = Uri.parse(newUrl).getHost();
                    if (host != null && host.equalsIgnoreCase(Uri.parse(app.url.getBaseUrl()).getHost())) {
                        sysCookie(newUrl);
                    }
                    view.loadUrl(newUrl);
                }
                // Returning true means this method handles every link; anything that is neither
                // tel: nor the list address is loaded in this same view.
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A given systemid keeps the bar title; only a null or empty one is replaced by
                // the page's own title.
                if (systemid == null || systemid.equals("")) {
                    actionbar_title.setText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // A chooser that is still pending is answered with null before the new callback
                // replaces it, so no callback is left unanswered.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                chooseFile(params.getAcceptTypes());
                return true;
            }
        });
    }

    /** 把登录cookie写进WebView */
    void sysCookie(String pageUrl) {
        Cookie cookie = app.getCookie();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (cookie != null) {
            cookieManager.setCookie(pageUrl, cookie.name() + "=" + cookie.value() + "; path=/");
            cookieManager.flush();
        }
    }

    /** 选择要上传的文件：拍照，或从相册/文件中选 */
    void chooseFile(String[] acceptTypes) {
        String type = acceptTypes != null && acceptTypes.length > 0 && acceptTypes[0] != null && !acceptTypes[0].equals("")
                ? acceptTypes[0] : "*/*";
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.addCategory(Intent.CATEGORY_OPENABLE);
        content.setType(type);
        Intent chooser = Intent.createChooser(content, "选择文件");
        // Each chooser gets a new timestamped file in the cache dir; the authority is the package
        // name plus ".provider", which has to match the FileProvider declared for this app.
        File photo = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photo);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The camera is offered as an extra entry next to the content pickers in the same chooser.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        startActivityForResult(chooser, REQUEST_FILE_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or ones that arrive with no pending callback, are
        // ignored.
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        // A cancelled chooser leaves result null, which tells the page that nothing was chosen.
        if (resultCode == RESULT_OK) {
            // A multi-select comes back as ClipData, and each item's Uri is passed on in order.
            if (data != null && data.getClipData() != null) {
                result = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data != null && data.getData() != null) {
                result = new Uri[]{data.getData()};
            } else {
                // 拍照：照片已写到 cameraUri
                result = new Uri[]{cameraUri};
            }
        }
        filePathCallback.onReceiveValue(result);
        // Cleared so that the next onShowFileChooser does not cancel a callback that has already
        // been answered.
        filePathCallback = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView's history first, and the page closes only when there is no
        // earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Click
    void back_icon() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity itself is torn down.
        webview.destroy();
        super.onDestroy();
    }
}
