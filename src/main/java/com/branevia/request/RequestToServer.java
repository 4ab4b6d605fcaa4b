/*
 * Builds the URLs for the phone login, version check, user profile, to-do, read-item and notice
 * endpoints by appending a path and query string to StaticData.ipPath. Every method is plain
 * string concatenation: arguments are inserted as given, with no URL encoding, so callers must
 * pass values that are already valid in a query string. Methods without arguments return a bare
 * action URL with no query string.
 */
package com.branevia.request;

import com.branevia.util.StaticData;

/**
 * 链接
 */
public class RequestToServer {

	/**
	 * Copied once when the class initializes; if StaticData.ipPath is reassigned later, this field
	 * keeps the old value, while the methods below read ipPath on every call.
	 */
	public final static String http_dj = StaticData.ipPath;

	/**
	 * 登录
	 * 
	 * @return
	 */
	public static String getLogin() {
		return StaticData.ipPath + "/phone/userLogin.action";
	}

	/**
	 * Credentials go in the query string, e.g. ("u1", "p") gives ipPath +
	 * "/phone/userLogin.action?username=u1&password=p".
	 */
	public static String getLogin(String userid, String pwd) {
		return StaticData.ipPath + "/phone/userLogin.action?username=" + userid
				+ "&password=" + pwd;
	}

	/**
	 * 版本检测
	 * 
	 * @param osType
	 * @param deviceType
	 * @return
	 */
	public static String getVersion(String osType, String deviceType) {
		return StaticData.ipPath + "/phone/versionCheck.action?osType=" + osType
				+ "&deviceType=" + deviceType;
	}

	/**
	 * 修改用户信息：提交
	 * 
	 * @return
	 */
	public static String getUserInfoSub() {
		return StaticData.ipPath + "/phone/userInfoUp.action";
	}

	/**
	 * 修改密码：提交
	 * 
	 * @return
	 */
	public static String getUserPwdSub(String userName, String password) {
		// The first argument is sent under the key userid.
		return StaticData.ipPath + "/phone/userPwdUp.action?userid=" + userName
				+ "&password=" + password;
	}

	/**
	 * 查询个人信息
	 * 
	 * @param userid
	 * @return
	 */
	public static String getAddressUserInfo(String userid) {
		return StaticData.ipPath + "/phone/userInfo.action?userid=" + userid;
	}

	/**
	 * 待办任务：所有待办任务数量
	 * 
	 * @param userid
	 * @return
	 */
	public static String getOANum(String userid) {
		return StaticData.ipPath + "/phone/todoListNum.action?userid=" + userid;
	}

	/**
	 * 待办任务列表
	 * 
	 * @param userid
	 * @return
	 */
	public static String getOADaiList(String userid) {
		return StaticData.ipPath + "/phone/todoList.action?userid=" + userid;
	}

	/**
	 * 待办任务：待办任务信息
	 * 
	 * @return
	 */
	public static String getOADaiInfo(String userid, String workItemId,
			String roleName) {
		// Each '&' in workItemId becomes 'A', so the id cannot split the query into extra
		// parameters; e.g. "a&b" is sent as url=aAb. No other character is changed, and a null
		// workItemId throws NullPointerException.
		String uttl = workItemId.replaceAll("&", "A");
		return StaticData.ipPath + "/phone/todoInfo.action?userid=" + userid + "&url="
				+ uttl + "&roleName=" + roleName;
	}

	/**
	 * 待办任务：任务结点列表
	 * 
	 * @param workItemId
	 * @param businessId
	 * @return
	 */
	public static String getOADaiNode(String workItemId, String businessId) {
		return StaticData.ipPath + "/phone/todoNode.action?workItemId=" + workItemId
				+ "&businessId=" + businessId;
	}

	/**
	 * 待办任务 部门人员列表
	 * 
	 * @param deptId
	 * @return
	 */
	public static String getOADaiUser(String deptId) {
		return StaticData.ipPath + "/phone/todoUser.action?deptId=" + deptId;
	}

	/**
	 * 待办任务 提交任务结果
	 * 
	 * @return
	 */
	public static String getOADaiSub() {
		return StaticData.ipPath + "/phone/todoSub.action";
	}

	/**
	 * 已办任务：已办任务列表
	 * 
	 * @param userid
	 * @return
	 */
	public static String getOAYiList(String userid) {
		return StaticData.ipPath + "/phone/completeList.action?userid=" + userid;
	}

	/**
	 * 已阅任务：已阅任务列表
	 * 
	 * @param userid
	 * @return
	 */
	public static String getOAYueList(String userid) {
		return StaticData.ipPath + "/phone/toReadList.action?userid=" + userid;
	}

	/**
	 * 已阅任务：告知完成
	 * 
	 * @param userid
	 * @return
	 */
	public static String toReaded(String userid,String workItemId) {
		// The query key is spelled workitemId here, unlike workItemId in getOADaiNode.
		return StaticData.ipPath + "/phone/toReaded.action?userid=" + userid+"&workitemId="+workItemId;
	}
	
	/**
	 * 公告 ：公告列表
	 * 
	 * @param userid
	 * @return
	 */
	public static String getUserMsgList(String userid) {
		return StaticData.ipPath + "/phone/msgList.action?userid=" + userid;
	}
	
	/**
	 * 
	 * 公告 ：告知完成
	 * 
	 * @return
	 */
	public static String openUserMsg(String userid) {
		// The single argument is sent as the msgid parameter.
		return StaticData.ipPath + "/phone/msgOpen.action?msgid=" + userid;
	}

}
