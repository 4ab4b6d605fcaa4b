/*
 * Runs a Task's network request on the calling thread and returns the raw response, or null if
 * anything throws. get uses the task's params string as the whole GET URL; post and postFujian
 * turn each entry of the task's map into a form pair and post them to the map's "url" value, the
 * first returning text and the second an HttpEntity. The Message argument is not used here.
 */
package com.branevia.request;

import android.os.Message;

import com.android.threadpool.Task;
import com.google.gson.Gson;
import com.branevia.service.NetUtils_service;
import com.branevia.util.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ParentHandlerService {

	public static Gson gson = new Gson();

	/**
	 * Map key holding the target address; since every map entry is copied into the form, this
	 * value is posted as a field too.
	 */
	public static String URL = "url";

	public static String get(Task task, Message msg) {
		String json = null;
		String params = task.getParams();
		try {
			json = NetUtils_service.doGetString(params, "UTF-8");
		} catch (Exception e) {
			System.out.println("请求失败");
			e.printStackTrace();
		}
		return json;
	}

	public static String post(Task task, Message msg) {
		String json = null;
		// A null map fails inside the try and yields null, like any other failure.
		Map map = task.getMap();
		try {
			Map<String, String> data = map;
			List<NameValuePair> list1 = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> entry : data.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				list1.add(new BasicNameValuePair(key, value));
			}
			json = NetUtils.doPostWhithKey(data.get(URL), list1);
		} catch (Exception e) {
			System.out.println("请求失败");
			e.printStackTrace();
		}
		return json;
	}
	
	public static HttpEntity postFujian(Task task, Message msg) {
		HttpEntity json = null;
		Map map = task.getMap();
		try {
			Map<String, String> data = map;
			List<NameValuePair> list1 = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> entry : data.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				list1.add(new BasicNameValuePair(key, value));
			}
			json = NetUtils_service.doFujianPostHttpEntity(data.get(URL), list1);
		} catch (Exception e) {
			System.out.println("请求失败");
			e.printStackTrace();
		}
		return json;
	}
}
