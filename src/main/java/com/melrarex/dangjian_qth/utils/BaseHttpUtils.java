/*
 * Builds OkHttp GET, form POST and multipart file-upload requests and runs each one asynchronously
 * on the client held by MyApplication.app. All three builders end in send, which enqueues the call
 * and hands the outcome to DataStringCallback.onResponse from OkHttp's callback thread; that
 * method then moves the work to the main thread. Only the upload path passes a nonzero byte count,
 * which DataStringCallback turns into one completed-progress report.
 */
package com.melrarex.dangjian_qth.utils;

import com.melrarex.dangjian_qth.application.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 所有网络请求的入口（OkHttp，带登录cookie）
 */
public class BaseHttpUtils {

    public static void HttpGet(String url, Map<String, String> params, DataStringCallback callback) {
        // Query parameters are added one by one and percent-encoded by HttpUrl; a null map sends
        // the bare URL.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        send(new Request.Builder().url(builder.build()).build(), callback, 0);
    }

    public static void HttpPost(String url, Map<String, String> params, DataStringCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty string, so the field is still present in the
                // form, with no content.
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        send(new Request.Builder().url(url).post(body.build()).build(), callback, 0);
    }

    public static void FileHttpPost(String url, File file, DataStringCallback callback) {
        // The file goes in a single form part named file, with the file's own name and a generic
        // binary content type.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // The file length is passed on so that, after a successful reply, the callback can report
        // the upload as complete, with progress equal to total.
        send(new Request.Builder().url(url).post(body).build(), callback, file.length());
    }

    private static void send(Request request, final DataStringCallback callback, final long upload) {
        MyApplication.app.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection-level failures, such as no network or a timeout, arrive here with no
                // body and no upload count.
                callback.onResponse(null, e, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so it is consumed and closed for error
                // replies as well.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // Any non-2xx status is reported as an error carrying only the code, for
                    // example HTTP 500; the body text is dropped.
                    callback.onResponse(null, new IOException("HTTP " + response.code()), 0);
                    return;
                }
                callback.onResponse(body, null, upload);
            }
        });
    }
}
