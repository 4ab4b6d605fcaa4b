/*
 * Downloads a URL into the app's download folder on the application's shared OkHttp client. The
 * file is named after the URL's last path segment. The OkHttp worker thread streams the body to
 * disk, and every observer call is posted to a main-thread Handler, so the observer gets onNext
 * calls for progress, then onComplete or onError. The static folder and singleton are rebuilt when
 * the application context changes.
 */
package com.melrarex.dangjian_qth.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.melrarex.dangjian_qth.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载（OkHttp，带登录cookie）：保存到 directoryPath，进度和结果在主线程交给 DownLoadObserver
 */
public class DownloadManager {

    public static Context context = MyApplication.getContext();
    /** 下载目录（以分隔符结尾）：应用的外部文件目录下的 download，没有外部存储时用缓存目录 */
    public static String directoryPath = directory();

    private static DownloadManager instance = new DownloadManager();
    private final OkHttpClient client = MyApplication.app.client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getInstance() {
        if (context != MyApplication.getContext()) {
            // a new application (each test starts one): its folder and its login cookie
            context = MyApplication.getContext();
            directoryPath = directory();
            instance = new DownloadManager();
        }
        return instance;
    }

    private static String directory() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the cache
        // directory is used instead.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getCacheDir(), "download");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public void download(String url, final DownLoadObserver observer) {
        // A null or unparsable URL is reported through onError on the main thread, not thrown to
        // the caller.
        final HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            post(observer, null, new IllegalArgumentException("下载地址出错：" + url));
            return;
        }
        List<String> segments = httpUrl.pathSegments();
        final DownloadInfo info = new DownloadInfo(url, segments.get(segments.size() - 1));
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(observer, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Must be set before save runs, because save's final-report check compares
                    // progress against this total.
                    info.setTotal(response.body().contentLength());
                    save(response.body().byteStream(), info, observer);
                    // Posted after save returns, and the handler runs posts in order, so
                    // onComplete always follows the last onNext.
                    post(observer, null, null);
                } catch (IOException e) {
                    post(observer, null, e);
                } finally {
                    // Closing the response also releases the body stream that save read from, on
                    // both success and failure.
                    response.close();
                }
            }
        });
    }

    private void save(InputStream in, DownloadInfo info, DownLoadObserver observer) throws IOException {
        OutputStream out = new FileOutputStream(new File(directoryPath + info.getFileName()));
        try {
            byte[] buffer = new byte[8192];
            long progress = 0;
            long lastPost = 0;
            int len;
            post(observer, info, null);
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                progress += len;
                info.setProgress(progress);
                long now = SystemClock.uptimeMillis();
                // Limits reports to one every 200 ms, plus the chunk that reaches total. lastPost
                // starts at 0, so the first chunk always reports. When total is -1, the
                // reaches-total test never matches.
                if (now - lastPost >= 200 || progress == info.getTotal()) {
                    lastPost = now;
                    post(observer, info, null);
                }
            }
        } finally {
            out.close();
        }
    }

    /** info 不为null时报告进度；否则 error 为null表示完成 */
    private void post(final DownLoadObserver observer, final DownloadInfo info, final Throwable error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The same info object is posted each time, so onNext sees its values when it
                // runs, which may be ahead of the values at the moment of posting.
                if (info != null) {
                    observer.onNext(info);
                } else if (error != null) {
                    observer.onError(error);
                } else {
                    observer.onComplete();
                }
            }
        });
    }
}
