/*
 * Two static handlers put the result of a network request into Message.obj. getNewsList uses Gson
 * to turn the text from ParentHandlerService.get into a JsonPageModel of Article objects.
 * getColumnList parses the text from NetUtils.doHttpGetSetCookie as JSON and builds a Category for
 * each entry of its "content" list. When the response is missing, or when the column JSON does not
 * parse, obj is set to null, so callers must treat null as no data.
 */
package com.branevia.options.news.service;

import android.os.Message;

import com.android.threadpool.Task;
import com.google.gson.reflect.TypeToken;
import com.branevia.service.Article;
import com.branevia.service.Category;
import com.branevia.service.JsonPageModel;
import com.branevia.service.ParentHandlerService;
import com.branevia.util.JsonUtils;
import com.branevia.util.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻服务模块
 */
public class NewsService {

	/**
	 * 获取新闻列表
	 */
	public static void getNewsList(Task task, Message message) {

		// A null or empty string skips parsing, and obj is set to null.
		String result = ParentHandlerService.get(task, message);
		// Message对象处理

		if (result != null && !"".equals(result)) {
			// 转成JsonPageModel对象
			JsonPageModel<Article> jsonPageModel = (JsonPageModel<Article>) ParentHandlerService.gson
					.fromJson(result, new TypeToken<JsonPageModel<Article>>() {
					}.getType());
			message.obj = jsonPageModel;

		} else {
			// 返回为空
			message.obj = null;
		}
	}

    /**
     * 获取栏目列表
     *
     * @param task
     * @param message
     */
    public static void getColumnList(Task task, Message message) {
        // The task's params drive the request with UTF-8 encoding. The response text comes back in
        // the map under the NetUtils.Result key.
        Map<String, Object> resultMap = NetUtils.doHttpGetSetCookie(task.getParams(), "UTF-8");
        if (resultMap != null) {
            String mResult = (String) resultMap.get(NetUtils.Result);
            JSONObject jsonN = null;
            try {
                // Bad JSON is printed and leaves message.obj null, as a missing result does.
                jsonN = new JSONObject(mResult);
            } catch (JSONException e) {
                e.printStackTrace();
                message.obj = null;
                return;
            }

            List<Category> CategoryList = new ArrayList<Category>();
            // Json解析器
            JsonUtils jsonUtils = new JsonUtils();
            // 获取Category对象
            List<Map<String, String>> mapList = jsonUtils.getListByKey(jsonN, "content");
            // Ids come from the entry's position in "content", not from the server, so the third
            // entry gets id 2. The fields map as columnTem to name, agencyId to target, webCode to
            // webcode, and cid to db.
            int i = 0;
            for (Map<String, String> map : mapList) {
                Category category = new Category();
                category.setName(map.get("columnTem"));
                category.setId((long) i);
                category.setTarget(map.get("agencyId"));
                category.setWebcode(map.get("webCode"));
                category.setDb(map.get("cid"));
                CategoryList.add(category);
                i++;
            }
            message.obj = CategoryList;
        } else {
            // 返回为空
            message.obj = null;
        }
    }
}
