/*
 * Login form plus two static helpers that set the module's current user. login posts the name and
 * password on a background thread. That thread fills userid, roleName and StaticData.gridno and
 * then messages loginHandler, which on the UI thread either reports failure or calls setUser and
 * finishes. joinMainLogin sets the user from the host app's stored login at once, then fills in
 * role and grid number from a background request. setUser copies the shared OkHttp session cookie
 * into Configure.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.branevia.util.Configure;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

import okhttp3.FormBody;

/**
 * 办公登录（会话过期或从通知进入时）：userLogin应答的用户记录给出id、角色和网格号；成功后回到原页面。
 * 从主应用进入办公模块时，用户取主应用的登录（joinMainLogin）。
 */
public class LoginView extends Activity {
	private EditText username;
	private EditText password;
	private ProgressDialog m_Dialog;
	/**
	 * Written by the login thread and read by loginHandler; null means the last attempt failed.
	 */
	private String userid;
	private String roleName;

	/**
	 * Created on the UI thread, so handleMessage runs there even though the message is sent from a
	 * worker thread.
	 */
	Handler loginHandler = new Handler() {
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			if (userid == null) {
				Toast.makeText(LoginView.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
			} else {
				// The password is stored only after a successful login.
				Configure.password = password.getText().toString();
				// StaticData.gridno was already set by the worker thread, so passing it back keeps
				// that value.
				setUser(userid, username.getText().toString().trim(), roleName, StaticData.gridno);
				Toast.makeText(LoginView.this, "登录成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fullscreen and no-title are both set before setContentView, as window features require.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loginview);
		((Button) findViewById(R.id.leftbutton)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rightbutton).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.navtitle)).setText("用户登录");
		username = (EditText) findViewById(R.id.username);
		// Pre-filled with the last known user name; the password field starts empty.
		username.setText(Configure.username);
		password = (EditText) findViewById(R.id.password);
		((Button) findViewById(R.id.loginbtn)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		final String name = username.getText().toString().trim();
		final String pwd = password.getText().toString();
		// Indeterminate dialog that stays up until loginHandler dismisses it.
		m_Dialog = ProgressDialog.show(this, "请等待...", "正在登录...", true);
		new Thread(new Runnable() {
			public void run() {
				// Cleared first so that an exception or a non-success reply reaches the handler as
				// a failure.
				userid = null;
				try {
					String json = ConnectWeb.post(StaticData.ipPath + "/learn/userLogin.action",
							new FormBody.Builder().add("username", name).add("password", pwd));
					// Only a reply that ParseJson.parseLogin maps to "success" is read further;
					// the user record is under data.
					if ("success".equals(ParseJson.parseLogin(json))) {
						JSONObject u = new JSONObject(json).getJSONObject("data");
						roleName = u.optString("roleName");
						StaticData.gridno = u.optString("gridno");
						// userid is read last, with getString; if it is absent the exception
						// leaves userid null and the login fails, while roleName and gridno keep
						// what was already read.
						userid = u.getString("userid");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent after the try whether the request succeeded or failed, so the dialog is
				// dismissed either way.
				loginHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	/** 设置办公模块的当前用户；会话cookie取自共用的cookie库，供WebView使用 */
	public static void setUser(String userid, String username, String roleName, String gridno) {
		// Writes the same user into both StaticData and Configure so that readers of either see
		// the same identity.
		StaticData.nowUser.setUserid(userid);
		StaticData.nowUser.setRoleName(roleName);
		StaticData.roleName = roleName;
		StaticData.gridno = gridno;
		Configure.userid = userid;
		Configure.username = username;
		// The host app's current cookie is converted to an Apache BasicClientCookie with its
		// domain; with no cookie, the previous appcookie and j_sessionid are left as they were.
		okhttp3.Cookie cookie = MyApplication.app.getCookie();
		if (cookie != null) {
			BasicClientCookie appcookie = new BasicClientCookie(cookie.name(), cookie.value());
			appcookie.setDomain(cookie.domain());
			Configure.appcookie = appcookie;
			// j_sessionid takes the cookie's value whatever the cookie's name is.
			Configure.j_sessionid = cookie.value();
		}
	}

	/** 主应用登录的用户即办公模块的用户；办公角色和网格号随后由userLoginTo（工作线程）取得 */
	public static void joinMainLogin() {
		// The id and name come from the host app's stored preferences.
		final String id = MyApplication.app.sp.id().get(), name = MyApplication.app.sp.username().get();
		// Role and grid number start empty so the module has a user right away, before the network
		// reply.
		setUser(id, name, "", "");
		new Thread(new Runnable() {
			public void run() {
				try {
					// Runs on a new thread because ConnectWeb blocks; setUser is then called from
					// that thread, not from the UI thread.
					String json = ConnectWeb.getConnect(RequestToServer.getLoginTo(id));
					if ("success".equals(ParseJson.parseLoginTo(json))) {
						JSONObject u = new JSONObject(json).getJSONObject("data");
						// A failure or a non-success reply keeps the empty role and grid number
						// set above.
						setUser(id, name, u.optString("roleName"), u.optString("gridno"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
