/*
 * Fetches one page of an attachment's parsed content from the attachment servlet by building a GET
 * query string and returning the response body as text. The caller must set the static username
 * before calling, or the string "null" is sent as the user id. A non-200 reply yields null, and
 * the HTTP client is shut down after each request whether it succeeds or fails.
 */
package com.branevia.dao;

import android.content.Context;

import com.branevia.util.Configure;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/*
 * 查看附件类
 */
public class AttachUtil {
	public static String username;
	public static String ipAndport="http://203.0.113.18:8080";
	
		public static String  seeAttachment(Context c,String sessionid,String id,String fileurl,String page,
				String parsetype,String entryid,String sysid) throws IOException {

			String resultStr=null;
			// The file URL is encoded with the platform default charset. The other values are
			// concatenated as given.
			String urlStr=ipAndport+"/tisco-attachment/AServlet?cerID=MAG_TISCO&ct=1&sysid="+sysid+"&type=attachment&jsessionid="
					+ sessionid
					+ "&userid="+username+"&attachmentid="+id+"&parsetype="+parsetype+"&attachmenturl="+URLEncoder.encode(fileurl)+"&businessid="+entryid+"&pageno="+
					page+"&password="+Configure.password ;
					// HttpGet rejects a URL that contains a space, so each remaining space becomes
					// the literal text nbsp.
					urlStr=urlStr.replace(" ", "nbsp");
			HttpGet httpRequest = new HttpGet(urlStr);
			HttpClient httpclient = new DefaultHttpClient();// 创建HttpClient对象
			try {
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				resultStr = EntityUtils.toString(httpResponse.getEntity());
				System.out.println("resultStr====="+resultStr);
			}
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			return resultStr;
		}	
}
