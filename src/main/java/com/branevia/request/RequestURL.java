/*
 * Builds URLs for the app's content server, whose host comes from the "http" preference, plus one
 * external weather URL. Several account builders share the static phonenum: getPhoneNum and
 * getUserLogin store the number they receive, and getPWD, getChangePWD, the binding, unbinding and
 * profile URLs embed whatever was stored last, so one of those two must run first or the URL
 * carries "null". Only getFeedback and getWeatherInfo encode their input.
 */
package com.branevia.request;

import com.branevia.service.MobileApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 链接
 */
public class RequestURL {

	public static String phonenum;

	public static String http = "http://"
			+ MobileApplication.preferences.getString("http", "");

	public static String getUpdateVersionCheck() {
		return http + "/apk/apk/apk/find/Pocket_Sample.apk";
	}

	public static String hasKey(String username) {
		return http + "/install/client_certificate/search?q=" + username;
	}

	public static String getLoadingImg() {
		return http + "/load/lo/loading";
	}

	/**
	 * Concatenated from http at class initialization, so it does not change afterwards.
	 */
	public static String AppAreaSelect = http + "/apps/app/showapp";

	public static String getFeedback(String feedback) {
		try {
			// If encoding fails, the unencoded text is kept and still sent.
			feedback = URLEncoder.encode(feedback, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return http + "/consumers/con/feed?feedback=" + feedback;
	}

	public static String getHomePageHotPic() {
		return http + "/jeesite/m/article-roll-area-045400.html";
	}

	public static String getPhoneNum(String username) {
		phonenum = username;
		return http + "/consumers/con/phone?column=" + username;
	}
	
	public static String getPWD(String pwd) {
		return http + "/consumers/con/save?column=" + pwd + "&num=" + phonenum;
	}

	public static String getUserLogin(String pwd, String name) {
		phonenum=name;
		return http + "/consumers/con/login?phone=" + name + "&pwd=" + pwd;
	}

	public static String getChangePWD(String pwd,String oldpwd) {
		// The new password goes in newpwd and the old one in pwd, the reverse of the argument
		// order.
		return http + "/consumers/con/updatePwd?phone=" + phonenum + "&pwd=" + oldpwd
				+ "&newpwd=" + pwd;
	}

	public static String getUserBandingOA(String pwd,String name) {
		return http + "/consumers/re/binding?phone=" + phonenum + "&type=0&name=" + name
				+ "&pwd=" + pwd;
	}

	public static String getUserCancelBandingOA() {
		return http + "/consumers/re/unbundling?phone=" + phonenum + "&type=0";
	}

	public static String getUpdateUserInfo(String duty,String department) {
		// Same endpoint as getUserInfo, but without name and gender; the company value is fixed.
		return http + "/consumers/con/updateConsumer?phone=" + phonenum + "&company=示例公司" + "&department=" + department + "&position=" +duty;
	}

	public static String getUserInfo(String name,String duty,String department) {
		return http + "/consumers/con/updateConsumer?phone=" + phonenum + "&name="
				+ name + "&gender=男" + "&company=示例公司" + "&department=" + department
				+ "&position=" + duty;
	}

	public static String getWeatherInfo(String areaName, String day) {
		// 转码
		String cityName = areaName;
		try {
			// The city name is encoded as GBK, not UTF-8; on failure the raw area name is used.
			cityName = URLEncoder.encode(areaName, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return "http://php.weather.sina.com.cn/xml.php?city=" + cityName
				+ "&password=YOUR_WEATHER_PASSWORD&day=" + day;
	}

	public static String getColumnsList(String... parmas) {
		// parmas must hold at least four values in order column, offset, webcode, db, or indexing
		// throws ArrayIndexOutOfBoundsException; the page size is fixed at 20.
		String http_str = http + "/news/article/getSubcolmns?column="
				+ parmas[0] + "&offset=" + parmas[1] + "&size=20"
				+ "&webcode=" + parmas[2] + "&db=" + parmas[3];
		return http_str;
	}

	public static String getNewsList(String... parmas) {
		// Same argument order as getColumnsList, with a page size of 10.
		String http_str = http + "/news/article/articleinfo?column="
				+ parmas[0] + "&offset=" + parmas[1] + "&size=10" + "&webcode="
				+ parmas[2] + "&db=" + parmas[3];
		return http_str;
	}

	public static String getNewsVideoList(String... parmas) {
		// The column is fixed at 25 and only parmas[1] is read, so at least two values are needed.
		String http_str = http + "/news/article/video?column=" + 25
				+ "&offset=" + parmas[1] + "&size=20";
		return http_str;
	}

	public static String getNewsDetail(String articleId) {
		String http_str = http + "/jeesite/m/article-detail-" + articleId
				+ ".html";
		return http_str;
	}

	public static String getCourseByType(String... parmas) {
		// Argument order differs from the news builders: curriculumTypeName, webcode, offset, db.
		String http_str = http
				+ "/news/article/getCourseByType?curriculumTypeName="
				+ parmas[0] + "&webcode=" + parmas[1] + "&offset=" + parmas[2]
				+ "&size=20&db=" + parmas[3];
		return http_str;
	}
}
