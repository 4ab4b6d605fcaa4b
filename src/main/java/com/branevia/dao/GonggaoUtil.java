/*
 * Wraps the notice service in static helpers that each build a query URL from RequestURL.http, the
 * session id and the shared static username, and return the raw response. The list, detail and
 * attachment calls read the whole body as a string and shut the client down in a finally block.
 * They return null unless the status is 200. getImage instead hands back the live entity stream,
 * and getTxt only rewrites a path string without making any request.
 */
package com.branevia.dao;

import android.content.Context;

import com.branevia.request.RequestURL;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/*
 * 公告类
 */
public class GonggaoUtil {
	/**
	 * Set by callers before any request. If it is null, the string "null" is sent as the user id.
	 */
	public static String username;
		/**
		 * pageno is sent unchanged, so the server decides what an out-of-range page returns.
		 */
		public static String getGonggaoList(Context c,String sessionid,int pageno)
				throws IOException {

			String resultStr=null;
			
			String urlStr=RequestURL.http+"/ggtz/businessWS?cerID=MAG_TISCO&ct=1&pageno="+pageno+"&type=list&categoryid=9999/1&jsessionid="
						+ sessionid + "&userid="+username+"&sysid=" + "0005";
			HttpGet httpRequest = new HttpGet(urlStr);
			HttpClient httpclient = new DefaultHttpClient();// 创建HttpClient对象
			try {
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				resultStr = EntityUtils.toString(httpResponse.getEntity());
			}
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			// This logging runs only after a normal return. If execute throws, the exception
			// propagates and nothing is printed.
			System.out.println("公告请求地址是"+"-----"+urlStr);
			System.out.println("公告xml文件"+"------"+"是"+resultStr);
			return resultStr;
		}
		public static String getGonggaoListItemDetail(Context c,String sessionid,String entryid)
				throws IOException {

			String resultStr=null;
			String ipAndport=RequestURL.http;
			String urlStr=ipAndport+"/ggtz/businessWS?cerID=MAG_TISCO&ct=1&sysid=0005&type=detail&categoryid=9999/3&pageno=1"
					+ "&jsessionid="
					+ sessionid
					+ "&userid="+username+"&entryid="+entryid ;
			HttpGet httpRequest = new HttpGet(urlStr);
			System.out.println("-------------urlStr----------------"+urlStr);
			HttpClient httpclient = new DefaultHttpClient();// 创建HttpClient对象
			try {
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				resultStr = EntityUtils.toString(httpResponse.getEntity());
			}
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			return resultStr;
		}
		public static String  getGonggaoListItemDetailAttachment(Context c,String sessionid,String id,String fileurl,String page,
				String parsetype,String entryid) throws IOException {

			String resultStr=null;
			String ipAndport=RequestURL.http;
			// Unlike AttachUtil, this path has no attachment prefix, and the file URL is encoded
			// explicitly as UTF-8.
			String urlStr=ipAndport+"/AServlet?cerID=MAG_TISCO&ct=1&sysid=0005&type=attachment&jsessionid="
					+ sessionid
					+ "&userid="+username+"&attachmentid="+id+"&parsetype="+parsetype+"&attachmenturl="+URLEncoder.encode(fileurl, "UTF-8")+"&businessid="+entryid+"&pageno="+page;
			HttpGet httpRequest = new HttpGet(urlStr);
			HttpClient httpclient = new DefaultHttpClient();// 创建HttpClient对象
			try {
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				resultStr = EntityUtils.toString(httpResponse.getEntity());
			}
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			return resultStr;
		}	
		/**
		 * On a 200 reply the open content stream is returned, and the client is left running
		 * because the stream still reads from its connection. The caller owns the stream and must
		 * close it. Any other status shuts the client down and returns null.
		 */
		public static InputStream  getImage(Context c,String url) throws IOException {
			InputStream inputstream=null;
			System.out.println(url+"----------图片的地址是-----------");
			// Each backslash becomes two forward slashes, so a\b becomes a//b before the GET is
			// built.
			url=url.replace("\\","//");
			
			System.out.println("变换后的url是"+url);
			
			HttpGet httpRequest = new HttpGet(url);
			HttpClient httpclient = new DefaultHttpClient();// 创建HttpClient对象
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				inputstream=httpResponse.getEntity().getContent();
			} else {
				httpclient.getConnectionManager().shutdown();
			}
			return inputstream;
		}	
		/**
		 * No request is made. The URL is only normalised the same way as in getImage and returned.
		 */
		public static String  getTxt(Context c,String url) throws IOException {
			System.out.println(url+"----------图片的地址是-----------");
			url=url.replace("\\","//");
			
			System.out.println("变换后的url是"+url);
			
			return url;
		}	
}
