/*
 * Builds URLs for a second group of services. Most methods join the static prefix http with a
 * fixed path and query, while the home-page image and weather builders return absolute addresses
 * that do not use http. http starts as an empty string and is public and mutable, so a host must
 * be assigned to it before these builders produce full URLs. The news and course builders take a
 * varargs array and read its elements by position.
 */
package com.allanex.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestURL {
	
	public static String phonenum;
	public static String http = "";
	/**
	 * Computed once during class initialization, while http is still "", so it holds
	 * "/apps/app/showapp". It does not follow later assignments to http, unlike the methods, which
	 * read http on each call.
	 */
	public static String AppAreaSelect = http+"/apps/app/showapp";
	
	/**
	 * 软件升级更新
	 * @return
	 */
	public static String getUpdateVersionCheck(){
		String url = http + "/apk/apk/apk/find/Pocket_Tisco.apk";
		return url;
	}
	
	/**
	 * 判断是否下载证书
	 * @return
	 */
	public static String hasKey(String username){
		// username is passed raw as the q value.
		String url = http + "/install/client_certificate/search?q="+username;
		return url;
	}
	
	/**
	 * 获取loading图片
	 * @return
	 */
	public static String getLoadingImg(){
		String url = http + "/load/lo/loading";
		return url;
	}
	
	/**
	 * 意见反馈
	 * @return
	 */
	public static String getFeedback(String feedback){
		// If encoding fails, the stack trace is printed and the raw text is used instead.
		try {
			feedback = URLEncoder.encode(feedback,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = http + "/consumers/con/feed?feedback="+feedback;
		return url;
	}
	
	/**
	 * 首页-栏目轮播图片
	 * @return
	 */
	public static String getHomePageHotPic(){
		// Fixed absolute address that does not use http.
		String url = "http://203.0.113.45:7001/jeesite/m/article-roll-area-045400.html";
		return url;
	}
	
	
	/**
	 * 获取天气
	 */
	public static String getWeatherInfo(String city,String day){
		try {
			// The city is encoded as GBK, not UTF-8, so each Chinese character becomes two %XX
			// pairs. If encoding fails, the stack trace is printed and the raw name is used.
			city = URLEncoder.encode(city,"GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url ="http://php.weather.sina.com.cn/xml.php?city="+city+"&password=YOUR_WEATHER_PASSWORD&day="+day;
		return url;
	}
	
	/**
	 * 获取栏目列表
	 * @return
	 */
	public static String getColumnsList(String ... parmas){
		// The array needs at least four elements: [0] column, [1] offset, [2] webcode, [3] db.
		// Fewer throws ArrayIndexOutOfBoundsException. The page size is fixed at 20.
		String url = http+"/news/article/getSubcolmns?column="+parmas[0]+"&offset="+parmas[1]+"&size=20&webcode="+parmas[2]+"&db="+parmas[3];
		return url;
	}
	
	/**
	 * 获取新闻
	 * @return
	 */
	public static String getNewsList(String ... parmas){
		// Same positions as getColumnsList, but the page size is 10.
		String url = http+"/news/article/articleinfo?column="+parmas[0]+"&offset="+parmas[1]+"&size=10&webcode="+parmas[2]+"&db="+parmas[3];
		return url;
	}
	
	/**
	 * 获取视频新闻
	 * @return
	 */
	public static String getNewsVideoList(String ... parmas){
		// Only parmas[1] is read, as the offset, so the array needs at least two elements. column
		// is fixed at 25 and size at 20.
		String url = http+"/news/article/video?column=25&offset="+parmas[1]+"&size=20";
		return url;
	}
	
	/**
	 * 获取新闻详情
	 * @return
	 */
	public static String getNewsDetail(String articleId){
		String url = http + "/jeesite/m/article-detail-"+articleId+".html";
		return url;
	}
	/**
	 * 获取课程列表
	 * @return
	 */
	public static String getCourseByType(String ... parmas){
		// Positions differ from the news builders: [0] curriculumTypeName, [1] webcode, [2]
		// offset, [3] db. size is fixed at 20.
		String url = http + "/news/article/getCourseByType?curriculumTypeName="+parmas[0]+"&webcode="+parmas[1]+"&offset="+parmas[2]+"&size=20&db="+parmas[3];
		return url;
	}

	
}
