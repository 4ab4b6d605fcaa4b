/*
 * Builds the request urls the app uses to reach its server; no method sends anything, each only
 * returns a string. Every method except getWistable1List starts from StaticData.ipPath and adds an
 * action path under /learn/ and a query string made from its arguments. Because ipPath is read on
 * each call, changing that static field affects every url built afterwards. Only some arguments
 * pass through encodeParam; the rest are concatenated as given, and a null argument then appears
 * as the text null.
 */
package com.branevia.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestToServer {

	/**
	 * Form-encodes one query value as UTF-8, so spaces become + and reserved characters are
	 * escaped: "a b&c" becomes "a+b%26c". A null value is not encoded but returned as the
	 * four-letter text null, the same result plain concatenation would give.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return String.valueOf(value);
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this only turns the checked
			// exception into an unchecked one.
			throw new IllegalStateException(e);
		}
	}

	//获取登陆及个人信息地址
	public static String getLogin(String username,String password) {
		// Both values are encoded, so a password such as p&w=1 arrives as p%26w%3D1 and cannot
		// start a second parameter.
		String url = StaticData.ipPath + "/learn/userLogin.action?username="
				+ encodeParam(username) + "&password=" + encodeParam(password);
		return url;
	}
	//获取登陆个人的roel角色及审批权限信息
	public static String getLoginTo(String userid) {
		// Here, as in most methods below, the id goes in unencoded, so any &, = or space in it
		// reaches the query unchanged.
		String url = StaticData.ipPath + "/learn/userLoginTo.action?userid=" + userid;
		return url;
	}
	//获取登陆个人的自动完成信息
	public static String getAddressUserInfo(String userid) {
		String url = StaticData.ipPath + "/learn/userInfo.action?userid=" + userid;
		return url;
	}
	
	//获取OA待办数量信息
	public static String getOANum(String userid) {
		String url = StaticData.ipPath + "/learn/todoListNum.action?userid=" + userid;
		return url;
	}
	//获取OA已办列表信息
	public static String getOAYiList(String userid) {
		String url = StaticData.ipPath + "/learn/completeList.action?userid=" + userid;
		return url;
	}
	//获取OA阅件列表信息
	public static String getOAYueList(String userid) {
		String url = StaticData.ipPath + "/learn/toReadList.action?userid=" + userid;
		return url;
	}
	//获取OA已阅列表信息
	public static String getOAYueListYi(String userid) {
		String url = StaticData.ipPath + "/learn/toReadListYi.action?userid=" + userid;
		return url;
	}
	
	//将消息设置为已阅信息
	public static String toReaded(String userid, String workitemId) {
		String url = StaticData.ipPath + "/learn/toReaded.action?userid=" + userid + "&workitemId=" + workitemId;
		return url;
	}
	//获取OA待办到达信息，url中的&替换为A
	public static String getOADaiInfo(String userid,String url,String roleName) {
		String url2 = url.replaceAll("&", "A");
		String surl = StaticData.ipPath + "/learn/todoInfo.action?userid=" + userid + "&url=" + url2 + "&roleName=" + roleName;
		return surl;
	}
	//获取OA正常节点信息
	public static String getOADaiNode(String workItemId,String businessId) {
		String url = StaticData.ipPath + "/learn/todoNode.action?workItemId=" + workItemId + "&businessId=" + businessId;
		return url;
	}
	//通过岗位获取下一步接收人
	public static String getOADaiUser(String deptid) {
		String url = StaticData.ipPath + "/learn/todoUser.action?deptId=" + deptid;
		return url;
	}
	//获取OA审批提交信息地址
	public static String getOADaiSub() {
		String url = StaticData.ipPath + "/learn/todoSub.action";
		return url;
	}
	//获取OA驳回节点信息
	public static String getOADaiBNode(String workItemId) {
		String url = StaticData.ipPath + "/learn/backUser.action?workItemId=" + workItemId;
		return url;
	}
	//获取OA驳回审批提交信息地址
	public static String getOADaiBSub() {
		String url = StaticData.ipPath + "/learn/todoBackSub.action";
		return url;
	}
	//提交个人资料信息地址
	public static String getUserInfoSub() {
		String url = StaticData.ipPath + "/learn/userInfoUp.action";
		return url;
	}
	//提交个人密码修改信息地址
	public static String getUserPwdSub(String userid,String password) {
		// Unlike most ids here, userid is encoded as well as the new password.
		String url = StaticData.ipPath + "/learn/userPwdUp.action?userid=" + encodeParam(userid) + "&password=" + encodeParam(password);
		return url;
	}
	//获取个人消息列表信息地址
	public static String getUserMsgList(String userid) {
		String url = StaticData.ipPath + "/learn/msgList.action?userid=" + userid;
		return url;
	}
	//获取个人已读消息列表信息地址
	public static String getUserMsgListYi(String userid) {
		String url = StaticData.ipPath + "/learn/msgListYi.action?userid=" + userid;
		return url;
	}
	//获取个人消息高级搜索列表信息地址
	public static String getUserMsgListSearch(String userid,String fromTime,String toTime,String title) {
		// Only title is encoded; fromTime and toTime are appended exactly as passed.
		String url = StaticData.ipPath + "/learn/msgSearch.action?userid=" + userid + "&fromTime=" + fromTime + "&toTime=" + toTime + "&title=" + encodeParam(title);
		return url;
	}
	//个人消息已阅操作地址
	public static String openUserMsg(String msgid) {
		String url = StaticData.ipPath + "/learn/msgOpen.action?msgid=" + msgid;
		return url;
	}
	//版本升级
	public static String getVersion(String osType,String deviceType) {
		String url = StaticData.ipPath + "/learn/versionCheck.action?osType=" + osType + "&deviceType=" + deviceType;
		return url;
	}
	//获取QP用户信息
	public static String getQPUsers() {
		String surl = StaticData.ipPath + "/learn/qpUsers.action";
		return surl;
	}
	//QP提交信息地址
	public static String saveQP() {
		String url = StaticData.ipPath + "/learn/saveQP.action";
		return url;
	}
	
	//获取OA待办列表信息
	public static String getOADaiList(String userid) {
		String surl = StaticData.ipPath + "/learn/todoList.action?userid=" + userid;

		return surl;
	}
	//走访记录
	public static String getDiaryList(String userid,int pageNo,String visitedobjectname,String sfhm,String mobile,
			String inspectorname,String community_No,String committee_No,String grid_No) {
		// pageNo is written in decimal; visitedobjectname and inspectorname are encoded, the other
		// strings go in exactly as given.
		String url = StaticData.ipPath + "/learn/diaryList.action?userid=" + userid+"&pageNo=" + pageNo+"&visitedobjectname=" + encodeParam(visitedobjectname)
				+"&sfhm=" + sfhm+"&mobile=" + mobile+"&inspectorname=" + encodeParam(inspectorname)+"&community_No=" + community_No
				+"&committee_No="+committee_No + "&grid_No=" + grid_No;
		return url;
		
	}
	//组织代为办理记录
	public static String getAgencyList(String userid,int pageNo,String clientname,String sfhm,String mobile,
			String agencyday,String community_No,String committee_No,String grid_No,String type_No,String subtype_No) {
		// The query reuses the parameter names of diaryList.action: clientname is sent as
		// visitedobjectname and agencyday as inspectorname, and only clientname is encoded. The
		// two type keys are spelled type_NO and subtype_NO with capital NO, while community_No and
		// the others keep No.
		String url = StaticData.ipPath + "/learn/agencyList.action?userid=" + userid+"&pageNo=" + pageNo+"&visitedobjectname=" + encodeParam(clientname)
				+"&sfhm=" + sfhm+"&mobile=" + mobile+"&inspectorname=" + agencyday+"&community_No=" + community_No
				+"&committee_No="+committee_No + "&grid_No=" + grid_No
				+"&type_NO="+type_No + "&subtype_NO=" + subtype_No;
		
		return url;
		
	}
	//人口排摸列表获取
	public static String getCheckList(String userid,int pageNo,String unitname,String linkman,String linkmanmobile,
			String checkday,String community_No,String committee_No,String grid_No) {
		// No string argument here is encoded, unitname and linkman included; pageNo is written as
		// a decimal int, so page 3 gives pageNo=3.
		String url = StaticData.ipPath + "/learn/checkList.action?userid=" + userid+"&pageNo=" + pageNo+"&unitname=" + unitname
				+"&linkman=" + linkman+"&linkmanmobile=" + linkmanmobile+"&checkday=" + checkday+"&community_No=" + community_No
				+"&committee_No="+committee_No + "&grid_No=" + grid_No;
		return url;
		
	}
	//获取移动端检索列表的相对地址
	public static String getWistable1List(String mobileSearch) {
		// Returns only a path and query, without StaticData.ipPath, so the caller has to join it
		// to a base address. moduleName and isculturer are fixed; only the search text varies, and
		// it is encoded.
		String surl = "/gmswistable1/listWistable1ForMobile.action?moduleName=ff8080814d933da0014d9351dee90007&isculturer=1&searchContent=" + encodeParam(mobileSearch);
		return surl;
	}
	//走访记录删除
	public static String deleteDiary(String businessId) {
		String surl = StaticData.ipPath + "/learn/deleteDiary.action?businessId=" + businessId;
		return surl;
	}	
	//代为办理记录删除
	public static String deleteAgency(String businessId) {
		String surl = StaticData.ipPath + "/learn/deleteAgency.action?businessId=" + businessId;
		return surl;
	}
	//排摸记录删除
	public static String deleteCheck(String businessId) {
		String surl = StaticData.ipPath + "/learn/deleteCheck.action?businessId=" + businessId;
		return surl;
	}
	//获取所属街道
	public static String getCommunity(String gridNo) {
		String surl = StaticData.ipPath + "/learn/getCommunity.action?gridNo=" + gridNo;
		return surl;
	}
	//获取所属社区
	public static String getCommittee(String gridNo) {
		String surl = StaticData.ipPath + "/learn/getCommittee.action?gridNo=" + gridNo;
		return surl;
	}
	//获取所属片组
	public static String getGrid(String gridNo) {
		String surl = StaticData.ipPath + "/learn/getGrid.action?gridNo=" + gridNo;
		return surl;
	}
	//获取网格编号
	public static String getGridNo(String gridNo) {
		String surl = StaticData.ipPath + "/learn/getGridNo.action?gridNo=" + gridNo;
		return surl;
	}
	
	//组织大类获取
	public static String getType(String type_No) {
		// getType, getSubtype and getItem all send their argument under the same key type_No and
		// differ only in the action path.
		String surl = StaticData.ipPath + "/learn/getType.action?type_No=" + type_No;
		return surl;
	}
	//组织子类获取
	public static String getSubtype(String type_No) {
		String surl = StaticData.ipPath + "/learn/getSubtype.action?type_No=" + type_No;
		return surl;
	}
	//组织项目获取
	public static String getItem(String type_No) {
		String surl = StaticData.ipPath + "/learn/getItem.action?type_No=" + type_No;
		return surl;
	}
	
}
