/*
 * Shows a server page in a WebView, building the address from StaticData.ipPath and the "url"
 * extra and showing the "systemid" extra as the title. Before each load the app's session cookie,
 * if set, is copied into the WebView cookie store. A WebViewClient decides per link whether to
 * close the screen, open the attachment camera screen, skip the login page or load the link here.
 * The activity is registered in MobileApplication.allIActivity while alive, and its refresh
 * callback reloads the page after a successful login.
 */
package com.branevia.options.quickwork.todo;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.melrarex.dangjian_qth.R;
import com.branevia.request.RequestToServer;
import com.branevia.service.MobileApplication;
import com.branevia.util.Configure;
import com.branevia.util.StaticData;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;

import java.util.Map;

import org.apache.http.cookie.Cookie;

public class WebViewActivity extends FragmentActivity implements
		IActivity {
	private WebView webView1;
	private String url;
	private TextView title;
	private String systemid;
	public static SharedPreferences preferences;
	private ImageView webview_arrow_left;
	private String url_new;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.todo_attachment_webview);
		url = this.getIntent().getStringExtra("url");
		systemid = this.getIntent().getStringExtra("systemid");
		title = (TextView) findViewById(R.id.main_header_title_TextView);
		title.setText(systemid);
		// The extra is a path joined to the server prefix; url_new keeps the full address for the
		// reload in refresh.
		url = StaticData.ipPath + url;
		url_new = url;
		MobileApplication.allIActivity.add(this);
		// Static, so it holds the preferences set by the latest instance.
		preferences = getSharedPreferences("client_preferences", MODE_PRIVATE);

		webview_arrow_left = (ImageView) findViewById(R.id.webview_arrow_left);
		webview_arrow_left.setOnClickListener(clickListener);

		webView1 = (WebView) findViewById(R.id.webView1);
		webView1.getSettings().setJavaScriptEnabled(true);// 可用JS
		webView1.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
		load(url);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.webview_arrow_left:
				// Sends a Back key press from a worker thread, so the screen reacts as if the user
				// pressed Back.
				new Thread() {
					public void run() {
						try {
							Instrumentation inst = new Instrumentation();
							/*
							 * 因为sendKeyDownUpSync()是阻塞方法要放在子线程中执行
							 */
							inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
						} catch (Exception e) {
							Log.e("Exception when..", e.toString());
						}
					}
				}.start();
				break;
			}
		}
	};

	private void load(String url) {
		CookieSyncManager.createInstance(getApplicationContext());

		CookieManager cookieManager = CookieManager.getInstance();

		// When set, the cookie is rebuilt as name=value with its domain and a root path, stored
		// for this page's URL and synced before the load.
		Cookie sessionCookie = Configure.appcookie;
		if (sessionCookie != null) {
			String cookieString = sessionCookie.getName() + "="
					+ sessionCookie.getValue() + "; domain="
					+ sessionCookie.getDomain()+";path=/";
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(url, cookieString);
			CookieSyncManager.getInstance().sync();
		}

		webView1.loadUrl(url);
		webView1.setWebViewClient(new WebViewClient() {
			// Rules are checked in order and the first match wins. Every branch returns true, so
			// the WebView does not load the link itself, except addActivity links, which return
			// false and load normally.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The list page is matched exactly: the WebView is hidden and destroyed, then a
				// Back press is sent to leave the screen.
				if (url.equals(RequestToServer.http_dj+"/djbusinessworkitem/listDjBusinessWorkitem.action")) {
					view.setVisibility(View.GONE);
					view.destroy();
					new Thread() {
						public void run() {
							try {
								Instrumentation inst = new Instrumentation();
								inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
							} catch (Exception e) {
								Log.e("Exception when ", e.toString());
							}
						}
					}.start();

				} else if (url.contains("/activity/addActivity.action")) {
					return false;
				} else if (url.contains("/gmsdiaryrec/attachment.action")) { 
					// Attachment links open in WebViewCameraActivity_ with the link as its url
					// extra, while this page stays as it is.
					Intent intent = new Intent(WebViewActivity.this,
							WebViewCameraActivity_.class); 
					intent.putExtra("url", url); 
					WebViewActivity.this.startActivity(intent);
				}else if (url.contains("/extcomponent/security/login.jsp")) { 
					// 登录页面不加载
				} else {  
					// Any other link loads in this same view, so the cookie set earlier still
					// applies.
					view.loadUrl(url);  
				} 
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(WebViewActivity.this, "Oh no! " + description,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void init() {
	}

	@Override
	public void onDestroy() {
		// Removes the registration added in onCreate.
		MobileApplication.allIActivity.remove(this);
		super.onDestroy();
	}

	@Override
	public void refresh(int what, Object... param) {
		// A null param means no data and a null param[0] means a timeout; both only show a toast
		// and keep the page.
		if (param != null) {
			if (param[0] != null) { 
				Map<String, String> map = (Map<String, String>) param[0];
				System.out.println("--------map-------" + map);
				String LoginState = map.get("LoginState");
				// A LoginState other than "success", including a missing one, counts as a failed
				// login.
				if ("success".equals(LoginState)) {
					System.out.println("----请求成功------");
					// On success the to-do count is stored in Configure and the full address is
					// loaded again with the current cookie.
					Configure.todoCount = map.get("todoListCount");
					
					load(url_new);
				} else {
					Toast.makeText(WebViewActivity.this, "用户名或密码错误",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// param[0] == null
				Toast.makeText(WebViewActivity.this, "登录超时，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// param == null
			Toast.makeText(WebViewActivity.this, "没有请求到数据，请稍后再试",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void closeLoadingView() { 
		
	}

}
