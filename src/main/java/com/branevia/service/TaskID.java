/*
 * Integer ids that name each kind of background task; they travel as Message.what, and ClientTask
 * switches on them to choose the request in operate and the receiving screen in handleMessage.
 * Values are grouped by range: 101 to 114 for login and account, 198 to 213 for main-page content,
 * 301 for the to-do list. Ids must stay distinct, since a duplicate would not compile as a case
 * label.
 */
package com.branevia.service;

/**
 * 任务类型
 */
public class TaskID {

	// ================= login and init begin ============================//
	public final static int TASK_LOGIN = 101;
	public final static int TASK_LOGOUT = 102;
	public final static int TASK_REGISTER = 103;
	public final static int TASK_UPDATE_CHECK = 104;
	public final static int TASK_UPDATE_DOWNLOAD = 105;
	public final static int TASK_PHONE_AUTH = 106;
	public final static int TASK_SETPWD = 107;
	public final static int TASK_CHANGEPWD = 108;
	public final static int TASK_BANDING_OA = 110;
	public final static int TASK_CANCEL_BANDING_OA = 111;
	public final static int TASK_SETTING_USER_INFO = 112;
	public final static int TASK_UPDATE_USER_INFO = 113;
	/**
	 * Shares the login request in operate, but its result is sent to a different screen.
	 */
	public final static int TASK_RELOGIN = 114;
	// ================= login and init end =============================//
	// ======================= 1st view
	// main page =========================//
	public final static int TASK_WEATHER_INFO = 198;
	/**
	 * Handled in both switches, delivering a Category list to the screen registered as
	 * "NewsFragment".
	 */
	public final static int TASK_COLUMN_INIT = 199;

	/**
	 * All seven news-list ids are sent to NewsService.getNewsList by ClientTask.operate; only
	 * Message.what differs between them.
	 */
	public final static int TASK_NEWS_LIST1 = 201;
	public final static int TASK_NEWS_LIST2 = 202;
	public final static int TASK_NEWS_LIST3 = 203;
	public final static int TASK_NEWS_LIST4 = 204;
	public final static int TASK_NEWS_LIST5 = 205;
	public final static int TASK_NEWS_LIST6 = 206;
	public final static int TASK_NEWS_LIST7 = 207;
	public final static int TASK_NEWS_DETAIL = 208;
	public final static int TASK_HOMEPAGE_HOT_PIC = 209;
	public static final int TASK_USER_INFO = 210;
	public static final int APP_AREA_DOWNLOAD = 211;
	public static final int APP_AREA_SELECT = 212;
	public static final int TASK_FEEDBACK = 213;

	// ======================= 3rd view
	// peopoel Count =========================//
	public static final int TASK_TODO_LIST = 301;

}
