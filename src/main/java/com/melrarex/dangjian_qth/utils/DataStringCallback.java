/*
 * Base callback that BaseHttpUtils invokes from its network thread; onResponse reposts the result
 * to the main looper, parses it with fastjson into an AjaxJson and calls the overridable hooks
 * there. Network errors, non-2xx replies and unparsable bodies go to onError, whose default builds
 * an AjaxJson with NETWORK_ERROR and forwards it to onAjaxJson, so unless onError is overridden a
 * subclass sees every outcome in onAjaxJson.
 */
package com.melrarex.dangjian_qth.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;

/**
 * 请求回调：把服务器返回的字符串解析成AjaxJson，在主线程回调onAjaxJson
 */
public class DataStringCallback {

    private static final String TAG = "DataStringCallback";

    /** 网络失败时的错误码 */
    public static final int NETWORK_ERROR = -100;

    /**
     * Shared by all instances; posting through it is what puts the hooks on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public void onAjaxJson(AjaxJson ajaxJson) {
        // Subclasses that override this should call super to keep the log entry for these two
        // login-invalid codes.
        if (ajaxJson.getErrno() == NetRequestCode.NotFindCookit || ajaxJson.getErrno() == NetRequestCode.LOGIN_FAILURE) {
            LogC.e(TAG, "登录失效：" + ajaxJson.getErrmsg());
        }
    }

    /**
     * Empty by default; called only for file uploads, once, with progress and total both equal to
     * the uploaded byte count.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /** 网络失败：也回调onAjaxJson，让调用方关闭加载框并提示 */
    public void onError(Exception e) {
        LogC.e(TAG, String.valueOf(e));
        onAjaxJson(new AjaxJson(NETWORK_ERROR, "网络连接失败，请稍后重试"));
    }

    /** uploaded：上传的字节数，上传完成时progress等于total */
    void onResponse(final String body, final Exception error, final long uploaded) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Progress is reported before parsing, so an upload's completion is signalled even
                // if the reply then fails to parse.
                if (error == null && uploaded > 0) {
                    inProgress(uploaded, uploaded, 0);
                }
                AjaxJson ajaxJson = null;
                if (error == null) {
                    try {
                        // A parse exception leaves ajaxJson null, as does a null parse result, and
                        // either way the reply ends in onError with the format-error message.
                        ajaxJson = JSON.parseObject(body, AjaxJson.class);
                    } catch (Exception e) {
                        LogC.e(TAG, body);
                    }
                }
                if (ajaxJson == null) {
                    onError(error != null ? error : new Exception("返回数据格式错误"));
                } else {
                    onAjaxJson(ajaxJson);
                }
            }
        });
    }
}
