/*
 * Shows one person's contact details, fetched on a worker thread for the deptId passed in the
 * intent and parsed into the shared user entity. infoHandler then either shows a failure dialog or
 * fills the text views. Tapping a phone field offers calling, and for the mobile number also SMS.
 * The address button opens the system contact-insert screen with the person's fields.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.branevia.bean.AddressUserEntity;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;

public class AddressInfoView extends Activity {

	private Button leftbut, rightbut;
	private TextView title, deptname, username, phone1, phone2, email;
	private Button tongxunlu;
	private ProgressDialog m_Dialog;
	private String deptId, deptName;

	/**
	 * Written by ParseJson on the worker thread and read by the UI only after infoHandler runs.
	 */
	private AddressUserEntity user = new AddressUserEntity();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = this.getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.addressinfoview);

		// deptId is the query key, and deptName is shown as the department because showInfo
		// overwrites the parsed department with it.
		deptId = getIntent().getStringExtra("deptId");
		deptName = getIntent().getStringExtra("deptName");

		leftbut = (Button) findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddressInfoView.this.finish();
			}
		});
		rightbut = (Button) findViewById(R.id.rightbutton);
		rightbut.setVisibility(View.INVISIBLE);
		title = (TextView) findViewById(R.id.navtitle);
		title.setText(R.string.userinfo_view_title);

		deptname = (TextView) findViewById(R.id.deptname);
		username = (TextView) findViewById(R.id.username);
		phone1 = (TextView) findViewById(R.id.phone1);
		phone1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number passed as num sets how many choices appear: 1 gives only calling, 2
				// adds SMS.
				showAction(1, user.getUphone());
			}
		});
		phone2 = (TextView) findViewById(R.id.phone2);
		phone2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showAction(2, user.getUmobile());
			}
		});
		email = (TextView) findViewById(R.id.email);
		tongxunlu = (Button) findViewById(R.id.tongxunlu);
		tongxunlu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toContent();
			}
		});

		getInfo();
	}

	private void getInfo() {
		m_Dialog = ProgressDialog.show(AddressInfoView.this, "请等待...", "正在查询...",
				true);
		// Cancelling hides the dialog but does not stop the thread; infoHandler still calls
		// dismiss later.
		m_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			// Created once per Runnable; what stays 0 unless the parse throws.
			Message m = new Message();

			public void run() {
				try {
					ParseJson.parseAddressUserInfo(ConnectWeb
							.getConnect(RequestToServer
									.getAddressUserInfo(deptId)), user);
				} catch (Exception e) {
					e.printStackTrace();
					m.what = 1;
				}
				infoHandler.sendMessage(m);
			}
		}).start();
	}

	Handler infoHandler = new Handler() {
		public void handleMessage(Message m) {
			m_Dialog.dismiss();
			if (m.what == 1) {
				new AlertDialog.Builder(AddressInfoView.this).setCancelable(false)
						.setTitle("查询失败")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
				// After a failure the text views keep their layout defaults.
				return;
			}
			showInfo();
		}
	};

	private void showInfo() {
		// Because dname is replaced here, the company extra in toContent also uses the intent's
		// department name.
		user.setDname(deptName);
		deptname.setText(user.getDname());
		username.setText(user.getUname());
		phone1.setText(user.getUphone());
		phone2.setText(user.getUmobile());
		email.setText(user.getUemail());
	}

	private void showAction(int num, final String tel) {
		// An empty number shows no dialog. Example: showAction(2, "123") lists two items, and
		// picking index 1 calls toSMS("123").
		if (!"".equals(tel)) {
			String[] items;
			items = new String[num];
			if (num == 1) {
				items[0] = "致电";
			} else {
				items[0] = "致电";
				items[1] = "短信";
			}
			new AlertDialog.Builder(this)
					.setTitle("请选择")
					.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								telTo(tel);
							} else {
								toSMS(tel);
							}
						}
					})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		}
	}

	private void toSMS(String tel) {
		if (!"".equals(tel)) {
			Uri smsToUri = Uri.parse("smsto:" + tel);
			Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			startActivity(mIntent);
		}
	}

	private void telTo(String tel) {
		// A number made only of spaces is skipped; the dial URI uses the string as passed.
		if (!"".equals(tel.trim())) {
			// DIAL only opens the dialer with the number filled in and does not place the call.
			Intent myIntentDial = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + tel));
			startActivity(myIntentDial);
		}
	}

	private void toContent() {
		if (!"".equals(user.getUname())) {
			// Opens the contacts insert screen with request code 1; the extras prefill phone,
			// name, email and company.
			Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(
					Uri.parse("content://com.android.contacts"), "contacts"));
			intent.putExtra("phone", user.getUmobile());
			intent.putExtra("name", user.getUname());
			intent.putExtra("email", user.getUemail());
			intent.putExtra("company", user.getDname());
			startActivityForResult(intent, 1);
		}
	}

}
