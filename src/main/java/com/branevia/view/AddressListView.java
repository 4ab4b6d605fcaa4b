/*
 * Lists one level of an organisation directory: the children of the deptId passed in the intent
 * are fetched on a worker thread into users. usersHandler then builds list rows that show a group
 * icon or a person icon. Tapping a group opens another AddressListView for that group, so back
 * navigation climbs the tree. Tapping a person opens AddressInfoView.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.branevia.bean.OAUserEntity;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListView extends Activity {

	private Button leftbut, rightbut;
	private TextView title;
	private ListView listView;
	private ProgressDialog m_Dialog;
	private String deptId, deptName;

	/**
	 * Row positions match this list index for index, which listViewListener relies on.
	 */
	private List<OAUserEntity> users = new ArrayList<OAUserEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = this.getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.oadaiuserview);

		deptId = getIntent().getStringExtra("deptId");
		deptName = getIntent().getStringExtra("deptName");

		leftbut = (Button) findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddressListView.this.finish();
			}
		});
		rightbut = (Button) findViewById(R.id.rightbutton);
		rightbut.setVisibility(View.INVISIBLE);
		title = (TextView) findViewById(R.id.navtitle);
		// A missing extra is null and takes the else branch, leaving the title empty.
		if ("".equals(deptName)) {
			title.setText(R.string.address_listview_title);
		} else {
			title.setText(deptName);
		}

		listView = (ListView) findViewById(R.id.userlist);

		getUsers();
	}

	private void getUsers() {
		m_Dialog = ProgressDialog.show(AddressListView.this, "请等待...", "正在查询...",
				true);
		m_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			Message m = new Message();

			public void run() {
				try {
					ParseJson.parseOADaiUser(ConnectWeb
							.getConnect(RequestToServer.getOADaiUser(deptId)),
							users);
				} catch (Exception e) {
					e.printStackTrace();
					// Clearing drops any partly parsed entries; showUsers still runs and shows an
					// empty list.
					users.clear();
					m.what = 1;
				}
				usersHandler.sendMessage(m);
			}
		}).start();
	}

	Handler usersHandler = new Handler() {
		public void handleMessage(Message m) {
			m_Dialog.dismiss();
			if (m.what == 1) {
				Toast.makeText(AddressListView.this, "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			showUsers();
		}
	};

	private void showUsers() {
		// Both bitmaps are decoded once and shared by every row.
		Bitmap dept = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.oaorg);
		Bitmap user = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.oauser);

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < users.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", users.get(i).getName());
			// Only the exact type "group" gets the group icon; any other type, including null,
			// gets the person icon.
			if ("group".equals(users.get(i).getType())){
				map.put("img", dept);
			}else{
				map.put("img", user);
			}
			list.add(map);
		}

		// The from and to arrays pair by index: "img" goes into the image view and "title" into
		// the text view.
		SimpleAdapter userListAdapter = new SimpleAdapter(this, list,
				R.layout.oauserlistcell, new String[] { "img", "title" },
				new int[] { R.id.img, com.lzy.widget.R.id.title });
		userListAdapter.setViewBinder(new ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				// SimpleAdapter cannot bind a Bitmap to an ImageView on its own, so this binder
				// does it and returns true. Returning false lets the default binding set the title
				// text.
				if (view instanceof ImageView & data instanceof Bitmap) {
					ImageView i = (ImageView) view;
					Bitmap b = (Bitmap) data;
					i.setImageBitmap(b);
					return true;
				}
				return false;
			}
		});
		listView.setAdapter(userListAdapter);
		listView.setOnItemClickListener(listViewListener);
	}

	private OnItemClickListener listViewListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The group's id and name become the next screen's deptId and title.
			if ("group".equals(users.get(position).getType())) {// 机构
				Intent intent = new Intent(AddressListView.this,
						AddressListView.class);
				intent.putExtra("deptId", users.get(position).getId());
				intent.putExtra("deptName", users.get(position).getName());
				startActivity(intent);
			} else {// 用户
				Intent intent = new Intent(AddressListView.this,
						AddressInfoView.class);
				// A person's own id travels under the "deptId" key, because AddressInfoView
				// queries by that key; the current list's name goes along as the department.
				intent.putExtra("deptId", users.get(position).getId());
				intent.putExtra("deptName", deptName);
				startActivity(intent);
			}
		}
	};

}
