/*
 * Blocking HTTP helpers built on the host app's shared OkHttp client. GET and POST both go through
 * call, which decodes the whole body as text. form turns a bean's non-static String fields into
 * form fields. The attachment methods use HttpURLConnection instead, so open copies the matching
 * cookies from the shared cookie jar into a Cookie header.
 */
package com.branevia.util;

import com.melrarex.dangjian_qth.application.MyApplication;
import com.branevia.bean.AddressUserEntity;
import com.branevia.bean.OADaiBSubEntity;
import com.branevia.bean.OADaiSubEntity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 与服务器的连接：GET取应答文本，POST以表单提交（字段名即实体的属性名）。
 * 与主应用共用cookie，所以主应用登录后的会话在这里同样有效。须在工作线程中调用。
 */
public class ConnectWeb {

	/**
	 * Reads the whole body into memory and then decodes it with charset; the response is closed in
	 * finally even if decoding throws. OkHttp does not throw on error status codes, so their
	 * bodies come back as text too.
	 */
	static String call(Request request, String charset) throws IOException {
		Response response = MyApplication.app.client.newCall(request).execute();
		try {
			return new String(response.body().bytes(), charset);
		} finally {
			response.close();
		}
	}

	/**
	 * Always decodes as UTF-8; NetUtils.doHttpGetSetCookie accepts another charset.
	 */
	public static String getConnect(String url) throws IOException {
		return call(new Request.Builder().url(url).build(), "UTF-8");
	}

	public static String post(String url, FormBody.Builder form) throws IOException {
		return call(new Request.Builder().url(url).post(form.build()).build(), "UTF-8");
	}

	/**
	 * Only fields declared on the bean's own class are used, not inherited ones. A null value is
	 * sent as an empty string; e.g. a field title that is null goes out as title=.
	 */
	private static FormBody.Builder form(Object bean) throws IllegalAccessException {
		FormBody.Builder form = new FormBody.Builder();
		for (Field f : bean.getClass().getDeclaredFields()) {
			// Static fields are skipped so constants are not posted; fields that are not Strings,
			// such as ints, are never sent.
			if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
				// Lets private fields be read.
				f.setAccessible(true);
				Object v = f.get(bean);
				form.add(f.getName(), v == null ? "" : (String) v);
			}
		}
		return form;
	}

	//提交待办
	public static String postSub(String url, OADaiSubEntity sub) throws Exception {
		return post(url, form(sub));
	}

	//回退提交
	public static String postBSub(String url, OADaiBSubEntity sub) throws Exception {
		return post(url, form(sub));
	}

	//保存审签人
	public static String postQPUser(String url, String businessId, String comment, String name, String id) throws IOException {
		// FormBody.Builder.add rejects a null name or value, so all four arguments must be
		// non-null.
		return post(url, new FormBody.Builder().add("businessId", businessId).add("comment", comment)
				.add("name", name).add("id", id));
	}

	//修改个人信息
	public static String postUserInfoSub(String url, String userid, AddressUserEntity user) throws Exception {
		// userid is appended after the bean's fields; if the bean also declares a userid field,
		// both are sent.
		return post(url, form(user).add("userid", userid));
	}

	//附件下载：已连接，调用方读取输入流
	public HttpURLConnection getAttconn(String url) throws IOException {
		// Returned already connected; reading the stream and disconnecting are left to the caller.
		HttpURLConnection conn = open(url);
		conn.connect();
		return conn;
	}

	//附件上传连接（POST，尚未连接）
	public HttpURLConnection getupladAttconn(String url) throws IOException {
		// Left unconnected so the caller can set headers and write the body before connecting.
		HttpURLConnection conn = open(url);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		return conn;
	}

	/**
	 * HttpURLConnection does not use OkHttp's cookie jar, so the jar's cookies for this URL are
	 * joined into one header, e.g. "JSESSIONID=abc; lang=zh". HttpUrl.get throws
	 * IllegalArgumentException for a URL that is not http or https.
	 */
	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		StringBuilder cookie = new StringBuilder();
		for (Cookie c : MyApplication.app.cookieJar.loadForRequest(HttpUrl.get(url))) {
			cookie.append(cookie.length() == 0 ? "" : "; ").append(c.name()).append('=').append(c.value());
		}
		// No Cookie header is set when the jar holds nothing for the URL.
		if (cookie.length() > 0) {
			conn.setRequestProperty("Cookie", cookie.toString());
		}
		return conn;
	}
}
