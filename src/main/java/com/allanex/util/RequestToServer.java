/*
 * Builds request URLs for the app's server actions. Each static method joins the shared base
 * address in ipPath with an action path and appends its arguments as query parameters. It returns
 * the string and does not send any request. ipPath is read from the application object when the
 * class is first loaded, so that object must be set up before any method here runs. Credentials,
 * registration fields, search titles and the mobile search text go through encodeParam, while ids
 * and most other values are joined as given.
 */
package com.allanex.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.melrarex.dangjian_qth.application.MyApplication;

public class RequestToServer {

	
	/**
	 * Evaluated once during class initialization, so a later change to the application's base URL
	 * is not seen unless this public field is reassigned. Every builder reads the field's current
	 * value each time it is called.
	 */
	public static String ipPath=MyApplication.app.url.getBaseUrl();
	
	/**
	 * Percent-encodes a value as UTF-8 for a query string, e.g. "a b&c" becomes "a+b%26c". Null
	 * comes back as null, which string concatenation in the callers turns into the text "null".
	 * The catch returns the raw value, though every Java runtime must support UTF-8.
	 */
	private static String encodeParam(String value){
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/**
	 * 登录 
	 * @param username 登录名
	 * @param password 密码
	 * @return
	 */
	public static String getLogin(String username, String password){
		// Both credentials are encoded, so an & or = inside a password cannot split it into extra
		// parameters.
		String login = ipPath + "/learn/userLogin.action?username="+encodeParam(username)+"&password="+encodeParam(password);
		return login;
	}
	/**
	 * 切换登录 
	 * @param userid 人员id
	 * @return
	 */
	public static String getLoginTo(String userid){
		// userid is inserted without encoding, as in most builders below, so it must already be
		// valid inside a query string.
		String login = ipPath + "/learn/userLoginTo.action?userid="+userid;
		return login;
	}
	
	/**
	 * 获取通讯录
	 * @return
	 */
	public static String getAddressUserInfo(String userid){
        String addressUrl = ipPath + "/learn/userInfo.action?userid="+userid;
        return addressUrl;
	}
	
	/**
	 * 获取待办待阅数量
	 * @param userid
	 * @return
	 */
	public static String getOANum(String userid){
		String oaUrl = ipPath + "/learn/todoListNum.action?userid="+userid;
		return oaUrl;
	}
	
	/**
	 * 获取待办列表
	 * @return
	 */
	public static String getOADaiList(String userid){
		String oaUrl = ipPath + "/learn/todoList.action?userid="+userid;
		return oaUrl;
	}
	/**
	 * 获取已办列表
	 * @return
	 */
	public static String getOAYiList(String userid){
		String oaUrl = ipPath + "/learn/completeList.action?userid="+userid;
		return oaUrl;
	}
	/**
	 * 获取待阅列表
	 * @return
	 */
	public static String getOAYueList(String userid){
		String oaUrl = ipPath + "/learn/toReadList.action?userid="+userid;
		return oaUrl;
	}
	/**
	 * 获取已阅列表
	 * @return
	 */
	public static String getOAYueListYi(String userid){
		String oaUrl = ipPath + "/learn/toReadListYi.action?userid="+userid;
		return oaUrl;
	}
	/**
	 * 获取待阅详情
	 * @return
	 */
	public static String toReaded(String userid,String workitemId){
		// Both ids are appended raw; the key is spelled workitemId here.
		String oaUrl = ipPath + "/learn/toReaded.action?userid="+userid+"&workitemId="+workitemId;
		return oaUrl;
	}
	
	/**
	 * 获取待办详情
	 * @return
	 */
	public static String getOADaiInfo(String userid,String url,String roleName){
		// Replaces every & in the nested url with the letter A so the embedded address does not
		// break into separate top-level parameters, e.g. "a.do?x=1&y=2" becomes "a.do?x=1Ay=2". A
		// null url throws NullPointerException at this call. replaceAll takes a regex, but & has
		// no special meaning in one.
		url = url.replaceAll("&","A");
		// userid and roleName are appended without encoding.
		String oaUrl = ipPath + "/learn/todoInfo.action?userid="+userid+"&url="+url+"&roleName="+roleName;
		return oaUrl;
	}
	
	/**
	 * 获取待办详情下一步环节
	 * @return
	 */
	public static String getOADaiNode(String workItemId,String businessId){
		// The key is workItemId with a capital I, unlike the workitemId key used by toReaded.
		String oaUrl = ipPath + "/learn/todoNode.action?workItemId="+workItemId+"&businessId="+businessId;
		return oaUrl;
	}
	
	/**
	 * 获取环节下接人员信息
	 * @return
	 */
	public static String getOADaiUser(String deptid){
		// The deptid argument is sent under the key deptId, the same key toGetSchool uses.
		String oaUrl = ipPath + "/learn/todoUser.action?deptId="+deptid;
		return oaUrl;
	}
	
	/**
	 * 待办流程提交
	 * @return
	 */
	public static String getOADaiSub(){
		String oaUrl = ipPath + "/learn/todoSub.action";
		return oaUrl;
	}
	
	/**
	 * 待办回退获取回退环节
	 * @return
	 */
	public static String getOADaiBNode(String workItemId){
		String oaUrl = ipPath + "/learn/backUser.action?workItemId="+workItemId;
		return oaUrl;
	}
	
	/**
	 * 待办流程退回、提交、门户操作
	 * @return
	 */
	public static String getOADaiBSub(){
		String oaUrl = ipPath + "/learn/todoBackSub.action";
		return oaUrl;
	}
	/**
	 * 修改用户信息
	 * @return
	 */
	public static String getUserInfoSub(){
		String oaUrl = ipPath + "/learn/userInfoUp.action";
		return oaUrl;
	}
	/**
	 * 修改个人密码
	 * @return
	 */
	public static String getUserPwdSub(String userid,String password){
		// Both values are encoded, keyed by userid.
		String oaUrl = ipPath + "/learn/userPwdUp.action?userid="+encodeParam(userid)+"&password="+encodeParam(password);
		return oaUrl;
	}
	/**
	 * 修改个人密码
	 * @return
	 */
	public static String findUserPwdSub(String loginname,String password){
		// Keyed by loginname rather than userid, so the account is chosen by its login name; both
		// values are encoded.
		String oaUrl = ipPath + "/learn/findUserPwdUp.action?loginname="+encodeParam(loginname)+"&password="+encodeParam(password);
		return oaUrl;
	}
	
	/**
	 * 获取待办消息
	 * @return
	 */
	public static String getUserMsgList(String userid){
		String oaUrl = ipPath + "/learn/msgList.action?userid="+userid;
		return oaUrl;
	}
	/**
	 * 获取已阅消息
	 * @return
	 */
	public static String getUserMsgListYi(String userid){
		String oaUrl = ipPath + "/learn/msgListYi.action?userid="+userid;
		return oaUrl;
	}
	/**
	 * 获取消息查询
	 * @return
	 */
	public static String getUserMsgListSearch(String userid, String fromTime, String toTime, String title){
		// Only title is encoded. fromTime and toTime are inserted as given, so any spaces or
		// colons in them reach the URL unchanged.
		String oaUrl = ipPath + "/learn/msgSearch.action?userid="+userid+"&fromTime="+fromTime+"&toTime="+toTime+"&title="+encodeParam(title);
		return oaUrl;
	}
	/**
	 * 打开消息详情
	 * @return
	 */
	public static String openUserMsg(String msgid){
		String oaUrl = ipPath + "/learn/msgOpen.action?msgid="+msgid;
		return oaUrl;
	}
	/**
	 * 软件更新
	 */
	public static String getVersion(String osType, String deviceType){
		// Both values are appended raw.
		String oaUrl = ipPath + "/learn/versionCheck.action?osType="+osType+"&deviceType="+deviceType;
		return oaUrl;
	}
	/**
	 * 获取清看过路领导数据
	 */
	public static String getQPUsers(){
		String oaUrl = ipPath + "/learn/qpUsers.action";
		return oaUrl;
	}
	/**
	 * 提交清廉过路
	 */
	public static String saveQP(){
		String oaUrl = ipPath + "/learn/saveQP.action";
		return oaUrl;
	}
	
	/**
	 * 获取日志列表
	 */
	public static String getDiaryList(String userid){
		String oaUrl = ipPath + "/learn/diaryList.action?userid="+userid;
		return oaUrl;
	}
	
	
	
	
	
	
	
	
	
	public static String getWistable1List(String mobileSearch){
		// Unlike the other builders, this one does not prepend ipPath, so the result starts at the
		// path. moduleName and isculturer are fixed, and only the search text is supplied, encoded
		// through encodeParam.
		String oaUrl = "/gmswistable1/listWistable1ForMobile.action?moduleName=ff8080814d933da0014d9351dee90007&isculturer=1&searchContent="+encodeParam(mobileSearch);
		return oaUrl;
	}
	
	
	
	public static String getZhangjieList(String userid, String subject, String curriculumTypeId, String versionType){
		// All four values are appended without encoding, in the same order as the parameters.
		String oaUrl = ipPath + "/learn/zhangjieList.action?userid="+userid+"&subject="+subject+"&curriculumTypeId="+curriculumTypeId+"&versionType="+versionType;
		return oaUrl;
	}
	public static String getZhangjieErrorList(String userid, String subject, String curriculumTypeId){
		String oaUrl = ipPath + "/learn/zhangjieErrorList.action?userid="+userid+"&subject="+subject+"&curriculumTypeId="+curriculumTypeId;
		return oaUrl;
	}
	public static String getZuList(String userid, String curriculumNumber, String resourceTypeNo){
		// The query puts resourceTypeNo before curriculumNumber, the reverse of the parameter
		// order, so read the keys rather than the positions when matching a logged URL.
		String oaUrl = ipPath + "/learn/zuList.action?userid="+userid+"&resourceTypeNo="+resourceTypeNo+"&curriculumNumber="+curriculumNumber;
		return oaUrl;
	}
	public static String getExamList(String userid, String curriculumNumber, String resourceTypeNo, String zu){
		// zu goes last; none of the four values is encoded.
		String oaUrl = ipPath + "/learn/examList.action?userid="+userid+"&curriculumNumber="+curriculumNumber+"&resourceTypeNo="+resourceTypeNo+"&zu="+zu;
		return oaUrl;
	}
	public static String getExampleList(String userid, String curriculumNumber, String resourceTypeNo, String zu){
		String oaUrl = ipPath + "/learn/exampleList.action?userid="+userid+"&curriculumNumber="+curriculumNumber+"&resourceTypeNo="+resourceTypeNo+"&zu="+zu;
		return oaUrl;
	}
	public static String getExamErrorList(String userid, String curriculumNumber, String resourceTypeNo, String zhang, String jie){
		// zhang and jie are appended after the curriculum and resource keys, all unencoded.
		String oaUrl = ipPath + "/learn/examErrorList.action?userid="+userid+"&curriculumNumber="+curriculumNumber+"&resourceTypeNo="+resourceTypeNo+"&zhang="+zhang+"&jie="+jie;
		return oaUrl;
	}
	public static String getExamErrorList_record(String userid, String curriculumNumber, String resourceTypeNo, String zhang, String jie){
		// Takes the same arguments and builds the same query as getExamErrorList; only the action
		// path differs.
		String oaUrl = ipPath + "/learn/examErrorListRecord.action?userid="+userid+"&curriculumNumber="+curriculumNumber+"&resourceTypeNo="+resourceTypeNo+"&zhang="+zhang+"&jie="+jie;
		return oaUrl;
	}
	public static String commitErrorExam(){
		String oaUrl = ipPath + "/learn/commitErrorExam.action";
		return oaUrl;
	}
	public static String commitExamResult(){
		String oaUrl = ipPath + "/learn/commitExamResult.action";
		return oaUrl;
	}
	public static String getEngTextList(String userid, String curriculumNumber, String resourceTypeNo){
		String oaUrl = ipPath + "/learn/getEngTextList.action?userid="+userid+"&resourceTypeNo="+resourceTypeNo+"&curriculumNumber="+curriculumNumber;
		return oaUrl;
	}
	public static String getEngWordList(String userid, String curriculumNumber, String resourceTypeNo){
		String oaUrl = ipPath + "/learn/getEngWordList.action?userid="+userid+"&resourceTypeNo="+resourceTypeNo+"&curriculumNumber="+curriculumNumber;
		return oaUrl;
	}
	public static String createRandom(String userid, String phoneNum){
		// userid and phoneNum are appended raw.
		String oaUrl = ipPath + "/learn/createRandom.action?userid="+userid+"&phoneNum="+phoneNum;
		return oaUrl;
	}
	public static String createRandomFind(String userid, String phoneNum){
		// Same query as createRandom; only the action path differs.
		String oaUrl = ipPath + "/learn/createRandomFind.action?userid="+userid+"&phoneNum="+phoneNum;
		return oaUrl;
	}
	public static String toGetSchool(String deptid){
		String oaUrl = ipPath + "/learn/toGetSchool.action?deptId="+deptid;
		return oaUrl;
	}
	public static String registUser(String loginname,String password,String groupId,String name,String nicheng){
		// All five values are encoded. loginname is sent under the key username, the same key
		// getLogin uses.
		String oaUrl = ipPath + "/learn/registUser.action?username="+encodeParam(loginname)+"&password="+encodeParam(password)+"&groupId="+encodeParam(groupId)+"&name="+encodeParam(name)+"&nicheng="+encodeParam(nicheng);
		return oaUrl;
	}
	public static String getDetailedList(String userName,String userid,String folderName,int pageNo){
		// pageNo is an int, so it is appended as its decimal text, e.g. 3 gives pageNo=3. The
		// three strings, including folderName, are inserted without encoding.
		String oaUrl = ipPath + "/learn/detailedList.action?userName="+userName+"&folderName="+folderName+"&pageNo="+pageNo+"&userid="+userid;
		return oaUrl;
	}
}
