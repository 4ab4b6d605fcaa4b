/*
 * Fetches a list of OA entries for the current user and shows each one as a tappable bordered row
 * that opens a detail screen. onCreate sets up the full-screen window and navigation bar, then
 * calls getList, which starts a worker thread that fetches JSON through ConnectWeb and parses it
 * into yilist. The thread sends a Message to listHandler, which runs on the main thread, dismisses
 * the progress dialog and either shows a failure toast or calls showList. Tapping a row passes its
 * index to goInfo, which rewrites that entry's URL and starts OADaiInfoView. yilist is written by
 * the worker thread and read on the main thread only after the message arrives.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.branevia.bean.OAYiListEntity;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

import java.util.ArrayList;
import java.util.List;

public class OAYiListView extends Activity {

	private Button leftbut;
	private Button rightbut;
	private TextView title;

	private int widthPixels;
	private String todoType;

	/**
	 * Row positions built by showList match indexes in this list, so goInfo reads the entry for a
	 * tapped row by that index.
	 */
	private List<OAYiListEntity> yilist = new ArrayList<OAYiListEntity>();
	/**
	 * Created in getList and dismissed in listHandler, so a message may reach the handler only
	 * after getList has assigned it.
	 */
	private ProgressDialog m_Dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window win = getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires requestWindowFeature to run before setContentView, so this call must
		// stay above the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.oadailistview);

		// This is null when the launching intent has no such extra, and it is passed on unchanged
		// in goInfo.
		todoType = getIntent().getStringExtra("todoType");

		// Only the first element of the array is kept; showList uses it to scale the side margins
		// of each row.
		widthPixels = StaticData.getPX(OAYiListView.this)[0];

		leftbut = (Button) findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightbut = (Button) findViewById(R.id.rightbutton);
		// INVISIBLE rather than GONE keeps the button's space in the bar, so the title does not
		// shift.
		rightbut.setVisibility(View.INVISIBLE);

		title = (TextView) findViewById(R.id.navtitle);
		title.setText(R.string.yilist_view_title);

		// Must be assigned before getList runs, because getList clears this layout.
		listlayout = (LinearLayout) findViewById(R.id.listlayout);

		getList();
	}

	private LinearLayout listlayout;

	/**
	 * Clears the old entries and rows first, so a repeated call never shows duplicates. The
	 * network call runs off the main thread. The handler message is sent even when the call
	 * throws, so the dialog is always dismissed; a failure is reported and no rows are drawn.
	 */
	private void getList() {
		yilist.clear();
		listlayout.removeAllViews();

		m_Dialog = ProgressDialog.show(OAYiListView.this, "请等待...", "正在查询...",
				true);
		// Cancelling only hides the dialog; the worker thread keeps running and the handler still
		// runs when it finishes.
		m_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				// A new Message has what set to 0, which listHandler treats as success; only the
				// catch block sets 1.
				Message m = new Message();
				try {
					String returnvalue = ConnectWeb.getConnect(RequestToServer
							.getOAYiList(StaticData.nowUser.getUserid()));
					ParseJson.parseOAYiList(returnvalue, yilist);
				} catch (Exception e) {
					e.printStackTrace();
					m.what = 1;
				}

				listHandler.sendMessage(m);

			}
		}).start();
	}

	/**
	 * Built during activity construction on the main thread, so it handles messages on the main
	 * looper and may touch views.
	 */
	Handler listHandler = new Handler() {
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			if (msg.what == 1) {
				Toast.makeText(OAYiListView.this, "查询失败", Toast.LENGTH_SHORT).show();
				return;
			}
			showList();
		}
	};

	private void showList() {
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Side margins scale with screen width, for example a 1080-pixel width gives 1080 / 54 =
		// 20 pixels on each side.
		param.setMargins(widthPixels / 54, 20, widthPixels / 54, 10);

		LayoutParams paramIn = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		paramIn.setMargins(40, 10, 40, 10);

		LayoutParams textParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		LayoutParams textParamLeft = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParamLeft.setMargins(60, 0, 0, 0);
		for (int i = 0; i < yilist.size(); i++) {
			// Copied into a final local so each row's listener keeps its own position rather than
			// the loop's final value.
			final int index = i;
			final LinearLayout lay = new LinearLayout(this);
			lay.setOrientation(LinearLayout.VERTICAL);
			lay.setLayoutParams(param);
			lay.setBackgroundResource(R.drawable.boder);
			lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goInfo(index);
				}
			});

			// Each row stacks the title above three label and value lines for process, task and
			// current assignee.
			TextView textTile = new TextView(OAYiListView.this);
			textTile.setText(yilist.get(i).getTitle());
			textTile.setTextSize(20);
			textTile.setLayoutParams(paramIn);

			final LinearLayout lay1 = new LinearLayout(this);
			lay1.setOrientation(LinearLayout.HORIZONTAL);
			lay1.setLayoutParams(paramIn);

			TextView type1 = new TextView(OAYiListView.this);
			type1.setText("流程：");
			type1.setTextSize(18);
			type1.setLayoutParams(textParam);

			TextView type2 = new TextView(OAYiListView.this);
			type2.setText(yilist.get(i).getProcessName());
			type2.setTextSize(18);
			type2.setLayoutParams(textParam);

			lay1.addView(type1);
			lay1.addView(type2);

			final LinearLayout lay2 = new LinearLayout(this);
			lay2.setOrientation(LinearLayout.HORIZONTAL);
			lay2.setLayoutParams(paramIn);

			TextView rw1 = new TextView(OAYiListView.this);
			rw1.setText("任务：");
			rw1.setTextSize(18);
			rw1.setLayoutParams(textParam);

			TextView rw2 = new TextView(OAYiListView.this);
			rw2.setText(yilist.get(i).getRwName());
			rw2.setTextSize(18);
			rw2.setLayoutParams(textParam);

			lay2.addView(rw1);
			lay2.addView(rw2);

			final LinearLayout lay3 = new LinearLayout(this);
			lay3.setOrientation(LinearLayout.HORIZONTAL);
			lay3.setLayoutParams(paramIn);

			TextView person1 = new TextView(OAYiListView.this);
			person1.setText("当前办理人：");
			person1.setTextSize(18);
			person1.setLayoutParams(textParam);

			TextView person2 = new TextView(OAYiListView.this);
			person2.setText(yilist.get(i).getAssigneeName());
			person2.setTextSize(18);
			person2.setLayoutParams(textParam);

			lay3.addView(person1);
			lay3.addView(person2);

			lay.addView(textTile);
			lay.addView(lay1);
			lay.addView(lay2);
			lay.addView(lay3);

			listlayout.addView(lay);
		}
	}

	private void goInfo(int index) {
		String newurl = yilist.get(index).getUrl();
		// The unmodified URL is kept so the detail screen receives both the original and the
		// rewritten form.
		String oriUrl = newurl;
		// Renames two query parameters for the detail page and appends roleName. The "&" assumes
		// the URL already carries a query string. For example,
		// "a?processInstanceId=7&workitemId=9" becomes
		// "a?instProcessId=7&currentWorkitemId=9&roleName=view".
		newurl = newurl
				.replace("processInstanceId", "instProcessId")
				.replace("workitemId", "currentWorkitemId");
		newurl += "&roleName=view";
		Intent intent = new Intent(OAYiListView.this, OADaiInfoView.class);
		intent.putExtra("url", newurl);
		intent.putExtra("oriUrl", oriUrl);
		intent.putExtra("roleName", "view");
		intent.putExtra("todoType", todoType);
		intent.putExtra("rwName", yilist.get(index).getRwName());
		startActivity(intent);
	}
}
