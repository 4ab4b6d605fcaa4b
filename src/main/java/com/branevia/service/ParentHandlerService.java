/*
 * Task handlers that run a request inherited from the request package's ParentHandlerService and
 * leave the result in msg.obj for whoever receives the message.
 */
package com.branevia.service;

import android.os.Message;

import com.android.threadpool.Task;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 任务池的请求处理（ClientTask调用），结果放入msg.obj；gson、get、post沿用request包的同名类。
 */
public class ParentHandlerService extends com.branevia.request.ParentHandlerService {

	/** 登录：应答的JSON对象转为Map（LoginState、todoListCount等）；失败为null */
	public static void getLogin(Task task, Message msg) {
		// Cleared first so that msg.obj stays null if the parse below throws.
		msg.obj = null;
		String json = get(task, msg);
		try {
			// JSON that is not a flat object of string values makes Gson throw; the catch then
			// leaves msg.obj null.
			msg.obj = gson.fromJson(json, new TypeToken<Map<String, String>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** GET，应答文本放入msg.obj */
	public static void getGeneralMethod(Task task, Message msg) {
		msg.obj = get(task, msg);
	}

	/** POST（参数取自任务地址的查询串），应答文本放入msg.obj */
	public static void postGeneralMethod(Task task, Message msg) {
		msg.obj = post(task, msg);
	}
}
