/*
 * Form and GET helpers that delegate to ConnectWeb and therefore share the host app's client and
 * cookies.
 */
package com.branevia.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.apache.http.NameValuePair;

/**
 * HTTP工具（新闻、任务池用）。
 */
public class NetUtils {
	/** doHttpGetSetCookie结果中应答文本的键 */
	public static final String Result = "Result";

	/** GET：应答文本放在Result下；服务器下发的cookie存入共用的cookie库。失败返回null */
	public static Map<String, Object> doHttpGetSetCookie(String url, String charset) {
		// Only IOException is caught, printed and turned into null; a malformed URL makes the
		// request builder throw IllegalArgumentException, which is not caught.
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(Result, ConnectWeb.call(new okhttp3.Request.Builder().url(url).build(), charset));
			return map;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 以表单POST提交参数，返回应答文本 */
	public static String doPostWhithKey(String url, List<NameValuePair> params) throws IOException {
		FormBody.Builder form = new FormBody.Builder();
		for (NameValuePair p : params) {
			// A null value is sent as an empty string; a null name makes the builder throw.
			form.add(p.getName(), p.getValue() == null ? "" : p.getValue());
		}
		// ConnectWeb.post always decodes as UTF-8, whereas the GET takes a charset.
		return ConnectWeb.post(url, form);
	}
}
