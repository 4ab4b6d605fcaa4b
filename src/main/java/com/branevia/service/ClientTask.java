/*
 * Runs a Task and reports its result to the UI through a Handler. operate packs the task id, class
 * name and position into a Message, lets a service method for that id fill msg.obj, then sends it;
 * handleMessage looks up the screen registered under a fixed name and calls its refresh with the
 * result. Each operate call also restarts a 20-minute timer that, when it fires, finishes every
 * running activity and kills the process.
 */
package com.branevia.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.threadpool.TaskOperate;

import java.util.List;

public class ClientTask implements TaskOperate {

	/**
	 * 创建一个消息Handler，方便通讯
	 */

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			IActivity ui_activity = null;
			// Only four ids are handled; results for any other id are dropped.
			switch (msg.what) {
			case TaskID.TASK_LOGIN:// 【用户登录】
				ui_activity = MobileApplication
						.getActivityByName("com.branevia.view.LoginView");
				// When no screen with that name is found, the result is discarded.
				if (ui_activity != null) {
					ui_activity.refresh(TaskID.TASK_LOGIN, msg.obj);
				}
				break;
			case TaskID.TASK_RELOGIN:
				ui_activity = MobileApplication
						.getActivityByName("com.branevia.view.webview.WebViewCameraActivity");
				if (ui_activity != null) {
					ui_activity.refresh(TaskID.TASK_RELOGIN, msg.obj);
				}
				break;
			case TaskID.TASK_TODO_LIST:// 待办待阅任务列表
				ui_activity = MobileApplication
						.getActivityByName("com.branevia.options.quickwork.todo.DaibanActivity");
				if (ui_activity != null) {
					ui_activity.refresh(TaskID.TASK_TODO_LIST, msg.obj);
				}
				break;
			case TaskID.TASK_COLUMN_INIT:// 新闻栏目
				ui_activity = MobileApplication
						.getActivityByName("NewsFragment");
				if (ui_activity != null) {
					ui_activity.refresh(TaskID.TASK_COLUMN_INIT,
							(List<Category>) msg.obj);
				}
				break;
			}
		}
	};

	// 自定义退出的Runnable
	static Runnable exitRunnable = new Runnable() {
		@Override
		public void run() {
			System.out.println("需要关闭app!@@@!");
			for (int i = 0; i < MobileApplication.runingActivities.size(); i++) {
				MobileApplication.runingActivities.get(i).finish();
			}
			// Killing the process follows finishing the listed activities, so nothing runs after
			// this.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};

	private static final String POSITION = "Position";
	private static final String KEY = "ClassName";

	@Override
	public void operate(Task task) {

		// obtainMessage sets this handler as the message target.
		Message msg = handler.obtainMessage();

		msg.what = task.getTaskId();

		Bundle bundle = new Bundle();
		bundle.putString(KEY, task.getClassName());
		bundle.putInt(POSITION, task.getPosition());
		msg.setData(bundle);

		// An id with no case here leaves msg.obj unset, but the message is still sent.
		switch (task.getTaskId()) {

		// 登录
		case TaskID.TASK_LOGIN:
		case TaskID.TASK_RELOGIN:
			ParentHandlerService.getLogin(task, msg);
			break;
			// 登出
		case TaskID.TASK_LOGOUT:
		case TaskID.APP_AREA_SELECT:
		case TaskID.TASK_UPDATE_CHECK:
		case TaskID.TASK_FEEDBACK:
		case TaskID.TASK_SETTING_USER_INFO:
		case TaskID.TASK_PHONE_AUTH:
		case TaskID.TASK_SETPWD:
		case TaskID.TASK_WEATHER_INFO:
		case TaskID.TASK_TODO_LIST:
		case TaskID.TASK_UPDATE_USER_INFO:
		case TaskID.TASK_CANCEL_BANDING_OA:
		case TaskID.TASK_CHANGEPWD:
		case TaskID.TASK_BANDING_OA:
		case TaskID.TASK_HOMEPAGE_HOT_PIC:
		case TaskID.TASK_NEWS_DETAIL:
			ParentHandlerService.getGeneralMethod(task, msg);
			break;
			// 注册
		case TaskID.TASK_REGISTER:
			ParentHandlerService.postGeneralMethod(task, msg);
			break;
		case TaskID.TASK_COLUMN_INIT:
			com.branevia.options.news.service.NewsService.getColumnList(task, msg);
			break;
		case TaskID.TASK_NEWS_LIST1:
		case TaskID.TASK_NEWS_LIST2:
		case TaskID.TASK_NEWS_LIST3:
		case TaskID.TASK_NEWS_LIST4:
		case TaskID.TASK_NEWS_LIST5:
		case TaskID.TASK_NEWS_LIST6:
		case TaskID.TASK_NEWS_LIST7:
			com.branevia.options.news.service.NewsService.getNewsList(task, msg);

		}

		// 把msg发给handler，通讯到UI
		handler.sendMessage(msg);
		// Removing before re-posting keeps one pending exit, which fires only 20 minutes (20 * 60
		// * 1000 = 1,200,000 ms) after the most recent task.
		handler.removeCallbacks(exitRunnable);
		// 重新加入，延迟发送消息
		handler.postDelayed(exitRunnable, 20 * 60 * 1000);

	}
}
