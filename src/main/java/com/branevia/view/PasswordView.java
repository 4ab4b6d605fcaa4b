/*
 * Lets the signed-in user change their password. onCreate wires the form and reads the current
 * password from the intent extra "pwd", and submit checks the input before a worker thread sends
 * the new password. If that extra is the empty string, getInfo first loads the user record to get
 * the password. Each worker thread reports through a Handler that dismisses the shared progress
 * dialog and shows the result, so m_Dialog must be assigned before a thread starts.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.melrarex.dangjian_qth.R;
import com.branevia.bean.AddressUserEntity;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

public class PasswordView extends Activity {

	private Button leftbut, rightbut, subbut;
	private EditText oldText, new1Text, new2Text;
	private TextView title;
	private ProgressDialog m_Dialog;
	/**
	 * Raw server reply from the password update. It is written on the worker thread and read by
	 * subHandler only after the message arrives.
	 */
	private String substr = "";

	private AddressUserEntity user = new AddressUserEntity();
	/**
	 * Current password that the old-password field must match. It is set from the intent extra and
	 * replaced by the loaded record when getInfo succeeds.
	 */
	private String pwd;

	/**
	 * Created with the activity, so it handles messages on the UI thread and may touch views and
	 * dialogs. A what of 0 means the load worked; any other value means it failed.
	 */
	Handler infoHandler = new Handler() {
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			if (msg.what != 0) {
				new AlertDialog.Builder(PasswordView.this).setCancelable(false)
						.setTitle("查询失败")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
				return;
			}
			pwd = user.getUpassword();
		}
	};

	Handler subHandler = new Handler() {
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			// Success is any reply that contains "true" anywhere; on success, confirming the
			// dialog closes the activity.
			if (substr.indexOf("true") != -1) {
				new AlertDialog.Builder(PasswordView.this).setCancelable(false)
						.setTitle("更新成功")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).create().show();
			} else {
				new AlertDialog.Builder(PasswordView.this).setCancelable(false)
						.setTitle("更新失败")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passwordview);

		pwd = getIntent().getStringExtra("pwd");

		leftbut = (Button) findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		rightbut = (Button) findViewById(R.id.rightbutton);
		rightbut.setVisibility(View.INVISIBLE);
		title = (TextView) findViewById(R.id.navtitle);
		title.setText(R.string.pwd_view_title);

		oldText = (EditText) findViewById(R.id.old);
		new1Text = (EditText) findViewById(R.id.new1);
		new2Text = (EditText) findViewById(R.id.new2);

		subbut = (Button) findViewById(R.id.pwdsub);
		subbut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				preToSub();
			}
		});

		getInfo();
	}

	private void getInfo() {
		// Loads only when pwd is exactly the empty string; a null or non-empty value skips the
		// query and keeps pwd as passed in.
		if (!"".equals(pwd)) {
			return;
		}
		// 显示进度条
		m_Dialog = ProgressDialog.show(PasswordView.this, "请等待...", "正在查询...", true);// 耗时的操作，异步方式
		m_Dialog.setCancelable(true);

		new Thread(new Runnable() {
			// A new Message has what 0, so it signals success unless the catch sets it to 1.
			Message m = new Message();

			public void run() {

				try {

					ParseJson.parseAddressUserInfo(ConnectWeb.getConnect(RequestToServer.getAddressUserInfo(StaticData.nowUser.getUserid())),
							user);

				} catch (Exception e) {
					e.printStackTrace();
					m.what = 1;
				}
				infoHandler.sendMessage(m);
			}
		}).start();
	}

	private void preToSub() {
		// Submit does nothing while pwd is empty, for example before the load has finished.
		if (!"".equals(pwd)) {
			// Values are trimmed, so leading and trailing spaces are neither compared nor sent.
			String old = oldText.getText().toString().trim();
			final String new1 = new1Text.getText().toString().trim();
			String new2 = new2Text.getText().toString().trim();

			if (!old.equals(pwd)) {
				new AlertDialog.Builder(PasswordView.this).setCancelable(false)
						.setTitle("现有密码输入错误")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
				return;
			}

			if (!new1.equals(new2)) {
				new AlertDialog.Builder(PasswordView.this).setCancelable(false)
						.setTitle("两次输入的新密码不一致")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
				return;
			}

			// The checks run in order and stop at the first failure. A matching new password
			// "abc12" has length 5 and is rejected here.
			if (new1.length() < 6) {
				new AlertDialog.Builder(PasswordView.this).setCancelable(false)
						.setTitle("新密码不要低于 六 位")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
				return;
			}

			// 显示进度条
			m_Dialog = ProgressDialog.show(PasswordView.this, "请等待...", "正在查询...", true);// 耗时的操作，异步方式
			m_Dialog.setCancelable(true);

			new Thread(new Runnable() {
				// The message carries no status; subHandler decides from substr alone, so a
				// request that throws leaves substr as it was.
				Message m = new Message();

				public void run() {

					try {

						substr = ConnectWeb.getConnect(RequestToServer.getUserPwdSub(
								StaticData.nowUser.getUserid(), new1));

					} catch (Exception e) {
						e.printStackTrace();
					}
					subHandler.sendMessage(m);

				}
			}).start();
		}
	}
}
