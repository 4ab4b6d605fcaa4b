/*
 * Fetches news data for a Task and puts the parsed result in msg.obj, or null on failure, for
 * ClientTask to deliver. getNewsList parses a paged Article model with the shared Gson;
 * getColumnList reads the "content" array into Category objects.
 */
package com.branevia.service;

import android.os.Message;

import com.android.threadpool.Task;
import com.google.gson.reflect.TypeToken;
import com.branevia.util.JsonUtils;
import com.branevia.util.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsService {

	public static void getNewsList(Task task, Message msg) {
		String json = ParentHandlerService.get(task, msg);
		// A null or empty body both give null.
		if (json != null && !"".equals(json)) {
			JsonPageModel<Article> pagedata = ParentHandlerService.gson
					.fromJson(json,
							new TypeToken<JsonPageModel<Article>>() {
							}.getType());
			msg.obj = pagedata;
		}else {
			msg.obj = null;
		}
	}

	public static void getColumnList(Task task, Message msg) {

		Map<String, Object> map = NetUtils.doHttpGetSetCookie(task.getParams(),
				"UTF-8");

		if (map != null) {
			// The body is stored in the map under the NetUtils.Result key.
			String json = (String) map.get(NetUtils.Result);

			JSONObject jsonObject = null;

			try {
				jsonObject = new JSONObject(json);
			} catch (JSONException e1) {
				e1.printStackTrace();
				msg.obj = null;
				// Malformed JSON leaves null and stops before building any list.
				return;
			}
			List<Map<String, String>> list = new JsonUtils().getListByKey(
					jsonObject, "content");
			List<Category> data = new ArrayList<Category>();

			long mun = 0;
			for (Map<String, String> mapdata : list) {
				Category info = new Category();
				info.setName(mapdata.get("columnTem"));
				// Ids follow list order from 0, so the third column gets id 2.
				info.setId(mun++);
				info.setTarget(mapdata.get("agencyId"));
				info.setWebcode(mapdata.get("webCode"));
				info.setDb(mapdata.get("cid"));
				data.add(info);
			}

			msg.obj = data;
		} else {
			msg.obj = null;
		}
	}
}
