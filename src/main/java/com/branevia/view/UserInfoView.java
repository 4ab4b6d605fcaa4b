/*
 * Shows the signed-in user's record and lets them edit name, phone, mobile and email. onCreate
 * wires the form and calls getInfo, which fetches the record into user on a worker thread;
 * infoHandler then copies it into the fields through showInfo. Submitting asks for confirmation,
 * writes the edits into user and posts it in subInfo, and subHandler reports the result and
 * reloads after a success. The progress dialog is opened before each worker thread and dismissed
 * by the handler that thread messages.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class UserInfoView extends Activity {
	private Button leftbut, pwdbut, rightbut, subbut;
	private EditText deptText, nameText, phoneText, mobileText, emailText;
	private TextView title;
	private ProgressDialog m_Dialog;

	/**
	 * Single record shared by load, display and submit. The worker thread fills it, and the
	 * handlers read it only after its message arrives.
	 */
	private AddressUserEntity user = new AddressUserEntity();

	/**
	 * Server reply to the info update, searched for "true". It is reset to empty when the post
	 * throws, so the update reports failure.
	 */
	private String substr = "";

	Handler infoHandler = new Handler() {
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			// Only what 1, set by the loader's catch, counts as failure; 0 goes on to show the
			// loaded record.
			if (msg.what == 1) {
				new AlertDialog.Builder(UserInfoView.this).setCancelable(false)
						.setTitle("查询失败")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
				return;
			}
			showInfo();
		}
	};

	Handler subHandler = new Handler() {
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			if (substr.indexOf("true") != -1) {
				new AlertDialog.Builder(UserInfoView.this).setCancelable(false)
						.setTitle("更新成功")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Reloads from the server so the fields show what was stored, not
								// only what was typed.
								getInfo();
							}
						}).create().show();
			} else {
				new AlertDialog.Builder(UserInfoView.this).setCancelable(false)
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
		setContentView(R.layout.userinfoview);

		leftbut = (Button) findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		rightbut = (Button) findViewById(R.id.rightbutton);
		rightbut.setVisibility(View.INVISIBLE);
		title = (TextView) findViewById(R.id.navtitle);
		title.setText(R.string.userinfo_view_title);

		deptText = (EditText) findViewById(R.id.deptname);
		// Department is shown but cannot be edited, and subInfo never writes it back into user.
		deptText.setFocusable(false);
		nameText = (EditText) findViewById(R.id.username);
		phoneText = (EditText) findViewById(R.id.phone1);
		mobileText = (EditText) findViewById(R.id.phone2);
		emailText = (EditText) findViewById(R.id.email);

		pwdbut = (Button) findViewById(R.id.editpwd);
		pwdbut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(UserInfoView.this, PasswordView.class);
				// Passes the password from the last load. PasswordView fetches it itself only when
				// this value is the empty string.
				intent.putExtra("pwd", user.getUpassword());
				startActivity(intent);
			}
		});

		subbut = (Button) findViewById(R.id.editsub);
		subbut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				preEditSub();
			}
		});

		getInfo();
	}

	private void getInfo() {
		// 显示进度条
		m_Dialog = ProgressDialog.show(UserInfoView.this, "请等待...", "正在查询...", true);// 耗时的操作，异步方式
		m_Dialog.setCancelable(true);

		new Thread(new Runnable() {
			// A new Message has what 0, so it means success unless the catch sets it to 1.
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

	private void showInfo() {
		deptText.setText(user.getDname());
		nameText.setText(user.getUname());
		phoneText.setText(user.getUphone());
		mobileText.setText(user.getUmobile());
		emailText.setText(user.getUemail());
	}

	private void preEditSub() {
		// Nothing is sent until the user confirms; cancel just closes the dialog.
		new AlertDialog.Builder(UserInfoView.this).setCancelable(false)
				.setTitle("是否提交修改信息")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						subInfo();
					}
				}).create().show();
	}

	private void subInfo() {
		// The trimmed edits overwrite the loaded values in user, which is passed whole to the
		// post; all other fields keep what getInfo loaded.
		user.setUname(nameText.getText().toString().trim());
		user.setUphone(phoneText.getText().toString().trim());
		user.setUmobile(mobileText.getText().toString().trim());
		user.setUemail(emailText.getText().toString().trim());

		// 显示进度条
		m_Dialog = ProgressDialog.show(UserInfoView.this, "请等待...", "正在查询...", true);// 耗时的操作，异步方式
		m_Dialog.setCancelable(true);

		new Thread(new Runnable() {
			// No status is set here; subHandler judges the outcome from substr.
			Message m = new Message();

			public void run() {

				try {

					substr = ConnectWeb.postUserInfoSub(RequestToServer.getUserInfoSub(),
							StaticData.nowUser.getUserid(), user);

				} catch (Exception e) {
					e.printStackTrace();
					substr = "";
				}
				subHandler.sendMessage(m);

			}
		}).start();

	}
}
