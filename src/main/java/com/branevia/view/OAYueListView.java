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
import com.branevia.bean.ToReadEntity;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows two tabs. listlayout holds yuelist from getOAYueList, and listlayoutyi holds yuelistyi
 * from getOAYueListYi. Both are reloaded on every resume.
 */
public class OAYueListView extends Activity {

	private Button leftbut;
	private Button rightbut;
	private TextView title;

	private Button but1, but2;

	private int widthPixels;

	private List<ToReadEntity> yuelist = new ArrayList<ToReadEntity>();
	private List<ToReadEntity> yuelistyi = new ArrayList<ToReadEntity>();

	private ProgressDialog m_Dialog;

	private String todoType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window win = getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.oayuelistview);

		todoType = getIntent().getStringExtra("todoType");

		widthPixels = StaticData.getPX(OAYueListView.this)[0];

		leftbut = (Button) findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightbut = (Button) findViewById(R.id.rightbutton);
		rightbut.setVisibility(View.INVISIBLE);

		title = (TextView) findViewById(R.id.navtitle);
		title.setText(R.string.yuelist_view_title);

		listlayout = (LinearLayout) findViewById(R.id.listlayout);
		listlayoutyi = (LinearLayout) findViewById(R.id.listlayoutyi);

		but1 = (Button) findViewById(R.id.button1);
		but1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeButton(1);
			}
		});
		but2 = (Button) findViewById(R.id.button2);
		but2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeButton(2);
			}
		});

		// Reset on each creation, before the first tab is shown.
		StaticData.searchPan = false;
		// Only selects the first tab. The data is loaded in onResume, which runs after onCreate,
		// so the first load happens there too.
		changeButton(1);
	}

	/**
	 * Clears both highlights and hides both lists before showing the chosen one. Any value other
	 * than 1 or 2 leaves both lists hidden and neither button highlighted. The right button is
	 * visible only on tab 2.
	 */
	private void changeButton(int i) {
		but1.setBackgroundResource(0);
		but2.setBackgroundResource(0);
		listlayout.setVisibility(View.GONE);
		listlayoutyi.setVisibility(View.GONE);
		if (i == 1) {
			but1.setBackgroundResource(R.drawable.tab_bg);
			listlayout.setVisibility(View.VISIBLE);
			rightbut.setVisibility(View.INVISIBLE);
		} else if (i == 2) {
			but2.setBackgroundResource(R.drawable.tab_bg);
			listlayoutyi.setVisibility(View.VISIBLE);
			rightbut.setVisibility(View.VISIBLE);
		}
	}

	private LinearLayout listlayout;
	private LinearLayout listlayoutyi;

	@Override
	protected void onResume() {
		// Reloading here means that coming back from OADaiInfoView refreshes both tabs. Each
		// resume opens a new progress dialog.
		getList();
		super.onResume();
	}

	/**
	 * Both lists and both containers are emptied before the worker starts, so old rows never mix
	 * with new ones.
	 */
	private void getList() {
		yuelist.clear();
		yuelistyi.clear();
		listlayout.removeAllViews();
		listlayoutyi.removeAllViews();

		m_Dialog = ProgressDialog.show(OAYueListView.this, "请等待...", "正在查询...",
				true);
		m_Dialog.setCancelable(true);
		// Each request parses into its own lists, which the handler takes over, so a second
		// resume while a fetch still runs never mixes rows.
		final List<ToReadEntity> result = new ArrayList<ToReadEntity>();
		final List<ToReadEntity> resultyi = new ArrayList<ToReadEntity>();
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					// Both requests share one try block. If the first throws, the second is never
					// made and yuelistyi stays empty. If only the second throws, the first tab
					// still fills.
					String returnvalue = ConnectWeb.getConnect(RequestToServer
							.getOAYueList(StaticData.nowUser.getUserid()));
					ParseJson.parseOAYueList(returnvalue, result);
					String returnvalue1 = ConnectWeb.getConnect(RequestToServer
							.getOAYueListYi(StaticData.nowUser.getUserid()));
					ParseJson.parseOAYueList(returnvalue1, resultyi);
				} catch (Exception e) {
					e.printStackTrace();
					m.what = 1;
				}
				m.obj = new List[] { result, resultyi };

				// Sent on success and failure alike, so the dialog is always dismissed.
				listHandler.sendMessage(m);

			}
		}).start();
	}

	/**
	 * Bound to the main thread. Both tabs are rebuilt in one pass after the worker finishes.
	 */
	Handler listHandler = new Handler() {
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			List[] lists = (List[]) msg.obj;
			yuelist.clear();
			yuelistyi.clear();
			listlayout.removeAllViews();
			listlayoutyi.removeAllViews();
			yuelist.addAll(lists[0]);
			yuelistyi.addAll(lists[1]);
			if (msg.what == 1) {
				Toast.makeText(OAYueListView.this, "查询失败", Toast.LENGTH_SHORT).show();
			}
			showList();
			showListYi();
		}
	};

	private void showList() {
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A widthPixels of 1080 gives 20 px side margins.
		param.setMargins(widthPixels / 54, 20, widthPixels / 54, 10);

		LayoutParams paramIn = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		paramIn.setMargins(40, 10, 40, 10);

		LayoutParams textParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		LayoutParams textParamLeft = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParamLeft.setMargins(60, 0, 0, 0);
		for (int i = 0; i < yuelist.size(); i++) {
			// The captured position indexes yuelist, so the rows and the list must stay in the
			// same order.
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

			TextView textTile = new TextView(OAYueListView.this);
			textTile.setText(yuelist.get(i).getTitle());
			textTile.setTextSize(20);
			textTile.setLayoutParams(paramIn);

			final LinearLayout lay1 = new LinearLayout(this);
			lay1.setOrientation(LinearLayout.HORIZONTAL);
			lay1.setLayoutParams(paramIn);

			TextView type1 = new TextView(OAYueListView.this);
			type1.setText("流程：");
			type1.setTextSize(18);
			type1.setLayoutParams(textParam);

			TextView type2 = new TextView(OAYueListView.this);
			type2.setText(yuelist.get(i).getProcessName());
			type2.setTextSize(18);
			type2.setLayoutParams(textParam);

			lay1.addView(type1);
			lay1.addView(type2);

			final LinearLayout lay2 = new LinearLayout(this);
			lay2.setOrientation(LinearLayout.HORIZONTAL);
			lay2.setLayoutParams(paramIn);

			TextView rw1 = new TextView(OAYueListView.this);
			rw1.setText("任务：");
			rw1.setTextSize(18);
			rw1.setLayoutParams(textParam);

			TextView rw2 = new TextView(OAYueListView.this);
			rw2.setText(yuelist.get(i).getRwName());
			rw2.setTextSize(18);
			rw2.setLayoutParams(textParam);

			lay2.addView(rw1);
			lay2.addView(rw2);

			final LinearLayout lay3 = new LinearLayout(this);
			lay3.setOrientation(LinearLayout.HORIZONTAL);
			lay3.setLayoutParams(paramIn);

			TextView person1 = new TextView(OAYueListView.this);
			person1.setText("提交人：");
			person1.setTextSize(18);
			person1.setLayoutParams(textParam);

			TextView person2 = new TextView(OAYueListView.this);
			person2.setText(yuelist.get(i).getCommitorName());
			person2.setTextSize(18);
			person2.setLayoutParams(textParam);

			lay3.addView(person1);
			lay3.addView(person2);

			final LinearLayout lay4 = new LinearLayout(this);
			lay4.setOrientation(LinearLayout.HORIZONTAL);
			lay4.setLayoutParams(paramIn);

			TextView time1 = new TextView(OAYueListView.this);
			time1.setText("时间：");
			time1.setTextSize(18);
			time1.setLayoutParams(textParam);

			TextView time2 = new TextView(OAYueListView.this);
			time2.setText(yuelist.get(i).getTime());
			time2.setTextSize(18);
			time2.setLayoutParams(textParam);

			lay4.addView(time1);
			lay4.addView(time2);

			lay.addView(textTile);
			lay.addView(lay1);
			lay.addView(lay2);
			lay.addView(lay3);
			lay.addView(lay4);

			listlayout.addView(lay);
		}
	}

	private void showListYi() {
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		param.setMargins(widthPixels / 54, 20, widthPixels / 54, 10);

		LayoutParams paramIn = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		paramIn.setMargins(40, 10, 40, 10);

		LayoutParams textParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		LayoutParams textParamLeft = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParamLeft.setMargins(60, 0, 0, 0);
		for (int i = 0; i < yuelistyi.size(); i++) {
			// The captured position indexes yuelistyi and is handled by goInfoYi rather than
			// goInfo.
			final int index = i;
			final LinearLayout lay = new LinearLayout(this);
			lay.setOrientation(LinearLayout.VERTICAL);
			lay.setLayoutParams(param);
			lay.setBackgroundResource(R.drawable.boder);
			lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goInfoYi(index);
				}
			});

			TextView textTile = new TextView(OAYueListView.this);
			textTile.setText(yuelistyi.get(i).getTitle());
			textTile.setTextSize(20);
			textTile.setLayoutParams(paramIn);

			final LinearLayout lay1 = new LinearLayout(this);
			lay1.setOrientation(LinearLayout.HORIZONTAL);
			lay1.setLayoutParams(paramIn);

			TextView type1 = new TextView(OAYueListView.this);
			type1.setText("流程：");
			type1.setTextSize(18);
			type1.setLayoutParams(textParam);

			TextView type2 = new TextView(OAYueListView.this);
			type2.setText(yuelistyi.get(i).getProcessName());
			type2.setTextSize(18);
			type2.setLayoutParams(textParam);

			lay1.addView(type1);
			lay1.addView(type2);

			final LinearLayout lay2 = new LinearLayout(this);
			lay2.setOrientation(LinearLayout.HORIZONTAL);
			lay2.setLayoutParams(paramIn);

			TextView rw1 = new TextView(OAYueListView.this);
			rw1.setText("任务：");
			rw1.setTextSize(18);
			rw1.setLayoutParams(textParam);

			TextView rw2 = new TextView(OAYueListView.this);
			rw2.setText(yuelistyi.get(i).getRwName());
			rw2.setTextSize(18);
			rw2.setLayoutParams(textParam);

			lay2.addView(rw1);
			lay2.addView(rw2);

			final LinearLayout lay3 = new LinearLayout(this);
			lay3.setOrientation(LinearLayout.HORIZONTAL);
			lay3.setLayoutParams(paramIn);

			TextView person1 = new TextView(OAYueListView.this);
			person1.setText("提交人：");
			person1.setTextSize(18);
			person1.setLayoutParams(textParam);

			TextView person2 = new TextView(OAYueListView.this);
			person2.setText(yuelistyi.get(i).getCommitorName());
			person2.setTextSize(18);
			person2.setLayoutParams(textParam);

			lay3.addView(person1);
			lay3.addView(person2);

			final LinearLayout lay4 = new LinearLayout(this);
			lay4.setOrientation(LinearLayout.HORIZONTAL);
			lay4.setLayoutParams(paramIn);

			TextView time1 = new TextView(OAYueListView.this);
			time1.setText("时间：");
			time1.setTextSize(18);
			time1.setLayoutParams(textParam);

			TextView time2 = new TextView(OAYueListView.this);
			time2.setText(yuelistyi.get(i).getTime());
			time2.setTextSize(18);
			time2.setLayoutParams(textParam);

			lay4.addView(time1);
			lay4.addView(time2);

			lay.addView(textTile);
			lay.addView(lay1);
			lay.addView(lay2);
			lay.addView(lay3);
			lay.addView(lay4);

			listlayoutyi.addView(lay);
		}
	}

	/**
	 * The URL is passed as received, without the parameter renaming done in OAYiListView.goInfo.
	 */
	private void goInfo(int index) {
		Intent intent = new Intent(OAYueListView.this, OADaiInfoView.class);
		intent.putExtra("url", yuelist.get(index).getUrl());
		intent.putExtra("oriUrl", yuelist.get(index).getUrl());
		intent.putExtra("roleName", "");
		intent.putExtra("todoType", todoType);
		startActivity(intent);
	}

	private void goInfoYi(int index) {
		Intent intent = new Intent(OAYueListView.this, OADaiInfoView.class);
		intent.putExtra("url", yuelistyi.get(index).getUrl());
		intent.putExtra("oriUrl", yuelistyi.get(index).getUrl());
		intent.putExtra("roleName", "");
		intent.putExtra("todoType", "yueyi");
		startActivity(intent);
	}
}
