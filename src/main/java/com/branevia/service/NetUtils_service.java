/*
 * Thin adapters that reshape NetUtils results into the forms the task pool uses.
 */
package com.branevia.service;

import com.branevia.util.NetUtils;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;

/**
 * HTTP工具（任务池的请求用）。
 */
public class NetUtils_service {

	/** GET，按charset解码应答；失败返回null */
	public static String doGetString(String url, String charset) {
		java.util.Map<String, Object> map = NetUtils.doHttpGetSetCookie(url, charset);
		// A null map means the GET threw an IOException; otherwise the text is read from the
		// NetUtils.Result key.
		return map == null ? null : (String) map.get(NetUtils.Result);
	}

	/** 以表单POST提交，应答作为HttpEntity返回 */
	public static HttpEntity doFujianPostHttpEntity(String url, List<NameValuePair> params) throws Exception {
		// The response text is wrapped back into a UTF-8 StringEntity; an IOException from the
		// POST propagates to the caller.
		return new StringEntity(NetUtils.doPostWhithKey(url, params), "UTF-8");
	}
}
