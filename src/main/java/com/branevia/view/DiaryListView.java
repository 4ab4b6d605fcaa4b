/*
 * Shows a paged list of visit diary records from the server, filtered by four text fields and,
 * unless the role name contains the grid-member text, by cascading community, committee and grid
 * spinners. Each network call runs on a new background thread, fills a list, and posts a Message
 * to a Handler field; that Handler does all view work on the main thread. getList fetches page
 * pageNO, listHandler appends it to biglist, and showList adds one card per record plus a footer
 * that loads the next page. Picking a community loads committees, and picking a committee loads
 * grid members. The chosen numbers are sent with the next list query. Cards open the record in a
 * web view activity, and unsubmitted records can also be deleted.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.branevia.bean.GmsDiaryrecEntity;
import com.branevia.bean.GmsGridEntity;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DiaryListView extends Activity {
	/**
	 * Input boxes whose trimmed text is copied into the matching filter strings only when the
	 * query button is pressed, not as the user types.
	 */
	private EditText visitedobjectname_edittext, sfhm_edittextview,
			mobile_edittextview, inspectorname_edittextview;
	private Button query_button, add_button;
	/**
	 * widthPixels is the first value from StaticData.getPX and scales card margins. selectedIndex
	 * is written by deleteDiary and read by deleteHandler.
	 */
	private int widthPixels, selectedIndex;
	/**
	 * The text filters start as empty strings. The three number fields stay null until init or a
	 * spinner sets them, and getList sends whatever they hold at that moment.
	 */
	private String businessId = "", visitedobjectname = "", sfhm = "",
			todoType, mobile = "", inspectorname = "", st_community,
			community_No, st_committee, committee_No, st_grid, grid_No;
	/**
	 * dailist holds only the latest page. biglist accumulates every page since the last query, so
	 * a card's global position indexes into it.
	 */
	private LinkedList<GmsDiaryrecEntity> dailist = new LinkedList<GmsDiaryrecEntity>();
	private LinkedList<GmsDiaryrecEntity> biglist = new LinkedList<GmsDiaryrecEntity>();
	/**
	 * Incremented by each getList call; listHandler compares it with the request number in the
	 * message.
	 */
	private int listRequest;

	/**
	 * Raw entities filled by ParseJson on worker threads and read by the fill methods once the
	 * matching handler runs.
	 */
	private List<GmsGridEntity> communityList = new ArrayList<GmsGridEntity>();
	private List<GmsGridEntity> committeeList = new ArrayList<GmsGridEntity>();
	private List<GmsGridEntity> gridList = new ArrayList<GmsGridEntity>();

	/**
	 * Spinner labels, kept in step with the name-to-number maps below.
	 */
	private List<String> list_community = new ArrayList<String>();
	private List<String> list_committee = new ArrayList<String>();
	private List<String> list_grid = new ArrayList<String>();

	/**
	 * Name-to-number maps; being HashMaps, the spinner order follows hash iteration, not server
	 * order.
	 */
	private Map communityMap = new HashMap();
	private Map commiteeMap = new HashMap();
	private Map gridMap = new HashMap();

	private TextView te_community, te_committee, te_grid;
	private Spinner sp_community, sp_committee, sp_grid;

	private ArrayAdapter<String> community_adapter, committee_adapter,
			grid_adapter;

	private Button leftbut; // 左上返回按钮
	private Button rightbut;
	private TextView title; // 标题
	private TextView visitedobjectname_textview, sfhm_textview,
			mobile_textview, inspectorname_textview;
	private LinearLayout listlayout;
	/**
	 * pageNO is the next page to request: 1 after a query, raised by showList when pageCount shows
	 * more pages remain.
	 */
	private int pageNO = 1, pageCount;
	private ProgressDialog m_Dialog, community_Dialog, committee_Dialog,
			grid_Dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window win = this.getWindow();
		// Window flags and requestWindowFeature must be applied before setContentView, or the
		// window decoration is already fixed.
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去掉信息栏
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
		setContentView(R.layout.diarylistview);

		todoType = this.getIntent().getStringExtra("todoType");

		widthPixels = StaticData.getPX(this)[0];

		leftbut = (Button) findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightbut = (Button) findViewById(R.id.rightbutton);
		// INVISIBLE rather than GONE, so the title bar keeps its layout space.
		rightbut.setVisibility(View.INVISIBLE);

		visitedobjectname_textview = (TextView) findViewById(R.id.visitedobjectname_textview);
		visitedobjectname_edittext = (EditText) findViewById(R.id.visitedobjectname_edittextview);

		sfhm_textview = (TextView) findViewById(R.id.sfhm_textview);
		sfhm_edittextview = (EditText) findViewById(R.id.sfhm_edittextview);

		mobile_textview = (TextView) findViewById(R.id.mobile_textview);
		mobile_edittextview = (EditText) findViewById(R.id.mobile_edittextview);

		inspectorname_textview = (TextView) findViewById(R.id.inspectorname_textview);
		inspectorname_edittextview = (EditText) findViewById(R.id.inspectorname_edittextview);

		query_button = (Button) findViewById(R.id.query_button);
		query_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Resetting pageNO and clearing biglist makes card indexes restart at 0 for the
				// new result set.
				pageNO = 1;
				visitedobjectname = visitedobjectname_edittext.getText()
						.toString().trim();
				sfhm = sfhm_edittextview.getText().toString().trim();
				mobile = mobile_edittextview.getText().toString().trim();
				inspectorname = inspectorname_edittextview.getText().toString()
						.trim();
				biglist.clear();
				getList();
			}
		});
		add_button = (Button) findViewById(R.id.add_button);
		// Only users whose role name contains this text keep the add button; init checks
		// StaticData.roleName instead.
		if (!StaticData.nowUser.getRoleName().contains("居委会网格员")) {
			add_button.setVisibility(View.GONE);
		}
		add_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				addDiary();
			}
		});

		sp_community = (Spinner) findViewById(R.id.Spinner_community);
		sp_committee = (Spinner) findViewById(R.id.Spinner_committee);
		sp_grid = (Spinner) findViewById(R.id.Spinner_grid);

		te_community = (TextView) findViewById(R.id.Text_community);
		te_committee = (TextView) findViewById(R.id.Text_committee);
		te_grid = (TextView) findViewById(R.id.Text_grid);

		title = (TextView) findViewById(R.id.navtitle);
		title.setText("走访日志");
		listlayout = (LinearLayout) findViewById(R.id.listlayout);

		// init runs first because it may set community_No or committee_No synchronously from
		// StaticData.gridno, so the first getList already filters by it.
		init();

		getList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化加载社区列表
	 */
	private void init() {
		// Grid-member roles see no spinners at all and query with every number field null.
		if (StaticData.roleName.contains("居委会网格员")) {

			sp_community.setVisibility(View.GONE);
			sp_committee.setVisibility(View.GONE);
			sp_grid.setVisibility(View.GONE);
			te_community.setVisibility(View.GONE);
			te_committee.setVisibility(View.GONE);
			te_grid.setVisibility(View.GONE);

		} else {
			// 街道长度为6，社区长度为9
			if (StaticData.gridno.length() == 12) {

				// 网格下拉显示
				committee_No = StaticData.gridno;
				sp_community.setVisibility(View.GONE);
				sp_committee.setVisibility(View.GONE);
				te_community.setVisibility(View.GONE);
				te_committee.setVisibility(View.GONE);
				getGridList();
			}
			if (StaticData.gridno.length() == 9) {

				// 小组下拉显示
				community_No = StaticData.gridno;
				sp_community.setVisibility(View.GONE);
				te_community.setVisibility(View.GONE);
				getCommitteeList();
			}
			if (StaticData.gridno.length() == 6) {

				// 社区下拉显示
				getCommunityList();
			}
		}
	}

	private void getList() {
		// Each request parses its page into its own list, which listHandler takes as dailist only
		// if no newer request has started.
		dailist.clear();
		// The request number is captured before the thread starts, so the reply can be matched to
		// the latest call.
		final int request = ++listRequest;
		final LinkedList<GmsDiaryrecEntity> result = new LinkedList<GmsDiaryrecEntity>();
		m_Dialog = ProgressDialog.show(DiaryListView.this, "请等待...",
				"正在查询...", true);
		// Cancelable only hides the dialog; the worker thread still runs and posts its reply.
		m_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				// what stays 0 on success and is set to 1 on any exception; result may then be
				// partly filled.
				Message m = new Message();
				try {
					ParseJson
							.parseDiaryrecList(
									ConnectWeb.getConnect(RequestToServer
											.getDiaryList(StaticData.nowUser
													.getUserid(), pageNO,
													visitedobjectname, sfhm,
													mobile, inspectorname,
													community_No, committee_No,
													grid_No)), result);
				} catch (Exception e) {
					e.printStackTrace();
					m.what = 1;
				}
				m.arg1 = request;
				m.obj = result;
				listHandler.sendMessage(m);
			}
		}).start();
	}

	/**
	 * Field-initialized handlers are bound to the thread that creates the activity, the main
	 * thread. The list worker's message carries its page and request number, and UI work happens
	 * here.
	 */
	Handler listHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Example: two quick queries start requests 3 and 4; the reply tagged 3 arrives with
			// listRequest at 4 and is ignored, leaving its dialog to the newer reply.
			if (msg.arg1 != listRequest)
				return;
			dailist = (LinkedList<GmsDiaryrecEntity>) msg.obj;
			m_Dialog.dismiss();
			// Clearing happens before the failure check, so a failed first page leaves an empty
			// list with only the toast.
			if (pageNO == 1)
				listlayout.removeAllViews();
			if (msg.what == 1) {
				Toast.makeText(DiaryListView.this, "查询失败", Toast.LENGTH_SHORT).show();
				return;
			}
			// An empty result adds nothing and leaves pageCount and the title unchanged. On page 1
			// the list stays cleared.
			if (dailist != null && dailist.size() > 0) {
				for (int i = 0; i < dailist.size(); i++) {
					biglist.add(dailist.get(i));
				}
				// pageCount and the total both come from the first record; parseInt throws if the
				// server's page count is not numeric.
				pageCount = Integer.parseInt(dailist.get(0).getPageCount());
				title.setText("走访日志(" + dailist.get(0).getTotalSize() + ")");
				title.setTextSize(18);
				showList();
			}
		}
	};

	// 查询社区列表
	private void getCommunityList() {
		communityList.clear();
		community_Dialog = ProgressDialog.show(DiaryListView.this, "请等待...",
				"正在查询...", true);
		community_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					// On an exception the list may be empty or partial, and the handler still
					// fills the spinner from it.
					ParseJson.parseCcgList(
							ConnectWeb.getConnect(RequestToServer
									.getCommunity(StaticData.gridno)),
							communityList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The empty message is only a signal; the data travels through the shared
				// communityList field.
				communityHandler.sendMessage(m);
			}
		}).start();
	}

	Handler communityHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			community_Dialog.dismiss();
			fillCommunity();
		}
	};

	public void fillCommunity() {
		// The blank key maps to an empty string, not null, so choosing the blank entry still calls
		// getCommitteeList with an empty community number.
		communityMap.put("", "");
		for (int i = 0; i < communityList.size(); i++) {
			GmsGridEntity gmsGridEntity = communityList.get(i);
			String communityName = gmsGridEntity.getCommunityname();
			String communityNo = gmsGridEntity.getCommunityno();
			// 过滤掉“社区”两字
			communityName = communityName.replaceAll("社区", "");
			communityMap.put(communityName, communityNo);
		}

		// communityMap and list_community are not cleared here, unlike in the committee and grid
		// fill methods.
		Iterator iter1 = communityMap.keySet().iterator();
		while (iter1.hasNext()) {
			Object key = iter1.next();
			list_community.add((String) key);
		}

		sp_community = (Spinner) findViewById(R.id.Spinner_community);

		community_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list_community);
		community_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_community.setAdapter(community_adapter);

		// A Spinner normally reports its initial selection as well, so a committee load can start
		// without a user tap.
		sp_community.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				st_community = (String) community_adapter.getItem(position);
				community_No = (String) communityMap.get(st_community); // 得到社区网格号

				// Null only when the label is missing from the map; every label comes from the
				// map's keys.
				if (community_No != null) {
					// 获取小组
					getCommitteeList();
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});

		sp_community.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		sp_community.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	// 查询小组列表
	private void getCommitteeList() {
		// community_No is read by the worker when it runs, so it uses whichever community was
		// selected last.
		committeeList.clear();
		committee_Dialog = ProgressDialog.show(DiaryListView.this, "请等待...",
				"正在查询...", true);
		committee_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					ParseJson.parseCcgList(
							ConnectWeb.getConnect(RequestToServer
									.getCommittee(community_No)), committeeList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				committeeHandler.sendMessage(m);
			}
		}).start();
	}

	Handler committeeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			committee_Dialog.dismiss();
			fillCommittee();
		}
	};

	public void fillCommittee() {

		// Cleared so that choosing another community replaces, rather than extends, the committee
		// choices.
		list_committee.clear();
		commiteeMap.clear();

		for (int i = 0; i < committeeList.size(); i++) {
			GmsGridEntity gmsGridEntity = committeeList.get(i);
			String committeeName = gmsGridEntity.getCommitteename();
			String committeeNo = gmsGridEntity.getCommitteeno();
			commiteeMap.put(committeeName, committeeNo);
		}

		// The blank label is added to the list but not to the map, so selecting it yields a null
		// committee number.
		list_committee.add("");
		Iterator iter1 = commiteeMap.keySet().iterator();
		while (iter1.hasNext()) {
			Object key = iter1.next();
			list_committee.add((String) key);
		}

		sp_committee = (Spinner) findViewById(R.id.Spinner_committee);

		committee_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list_committee);
		committee_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_committee.setAdapter(committee_adapter);

		sp_committee.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				st_committee = (String) committee_adapter.getItem(position);
				// Example: the blank entry gives committee_No null, which clears gridList and
				// refills the grid spinner with only the blank entry. The null is then also sent
				// with the next list query.
				committee_No = (String) commiteeMap.get(st_committee);

				if (committee_No != null) {
					// 获取网格人
					getGridList();
				} else {
					gridList.clear();
					fillGrid();
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});

		sp_committee.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		sp_committee.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	// 查询网格员列表
	private void getGridList() {
		gridList.clear();
		grid_Dialog = ProgressDialog.show(DiaryListView.this, "请等待...",
				"正在查询...", true);
		grid_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					// The worker reads committee_No when it runs, not when getGridList is called.
					ParseJson.parseCcgList(ConnectWeb.getConnect(RequestToServer
							.getGrid(committee_No)), gridList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				gridHandler.sendMessage(m);
			}
		}).start();
	}

	Handler gridHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			grid_Dialog.dismiss();
			fillGrid();
		}
	};

	public void fillGrid() {

		list_grid.clear();
		gridMap.clear();

		for (int i = 0; i < gridList.size(); i++) {
			GmsGridEntity gmsGridEntity = gridList.get(i);
			String gridName = gmsGridEntity.getGridmanagername();
			// The grid number stored for a manager name comes from the sortid field.
			String gridNo = gmsGridEntity.getSortid();
			gridMap.put(gridName, gridNo);
		}

		// As with committees, the blank label has no map entry, so choosing it sets grid_No to
		// null.
		list_grid.add("");
		Iterator iter1 = gridMap.keySet().iterator();
		while (iter1.hasNext()) {
			Object key = iter1.next();
			list_grid.add((String) key);
		}

		sp_grid = (Spinner) findViewById(R.id.Spinner_grid);

		grid_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list_grid);
		grid_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_grid.setAdapter(grid_adapter);

		sp_grid.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				st_grid = (String) grid_adapter.getItem(position);
				// Selection only records the number; the list refreshes on the next query or page
				// load.
				grid_No = (String) gridMap.get(st_grid);

			}

			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});

		sp_grid.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		sp_grid.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	private void showList() {
		// On later pages the last child is the previous footer, removed so the new cards follow
		// the earlier ones.
		if (pageNO != 1)
			listlayout.removeViewAt(listlayout.getChildCount() - 1);
		// 展现listview
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		// Example: a 1080-pixel-wide screen gives 20-pixel left and right margins.
		param.setMargins(widthPixels / 54, 5, widthPixels / 54, 5);

		LinearLayout.LayoutParams paramIn = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paramIn.setMargins(0, 3, 0, 3);
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textParamLeft = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParamLeft.setMargins(60, 0, 0, 0);
		LinearLayout.LayoutParams textLTgray = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLTgray.setMargins(0, 9, 0, 9);

		for (int i = 0; i < dailist.size(); i++) {
			// Assumes 20 records per page; pageNO is not yet incremented here. Example: page 3,
			// item 4 gives index 44, which is that record's position in biglist because biglist
			// holds the 40 earlier records.
			final int index = (pageNO - 1) * 20 + i;
			LinearLayout lay = new LinearLayout(this);
			lay.setOrientation(LinearLayout.VERTICAL);
			lay.setLayoutParams(param);
			lay.setBackgroundResource(R.drawable.bigboder);
			lay.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					goInfo(index);
				}
			});

			LinearLayout lay6 = new LinearLayout(this);
			lay6.setOrientation(LinearLayout.HORIZONTAL);
			lay6.setLayoutParams(paramIn);

			TextView textTile = new TextView(this);
			TextView textTile3 = new TextView(this);
			if (dailist.get(i).getStatus().equals("nocommit")) {
				// 未提交状态,颜色为红色
				textTile.setText("No." + ((pageNO - 1) * 20 + i + 1));
				textTile.setTextSize(18);
				textTile.setTextColor(Color.RED);
				textTile.setLayoutParams(textParam);

				String sr = dailist.get(i).getVisitedcontent();
				// Example: a 12-character text keeps its first 9 characters plus "...". A
				// 9-character text passes the length test, stays whole and still gets "...".
				if (sr.length() > 8) {
					sr = sr.substring(0, 9);
					sr += "...";
				}

				textTile3.setText("   " + sr + "(未提交)");
				textTile3.setTextSize(18);
				textTile3.setTextColor(Color.RED);
				textTile3.setLayoutParams(textParam);
			} else {
				textTile.setText("No." + ((pageNO - 1) * 20 + i + 1));
				textTile.setTextSize(18);
				textTile.setTextColor(Color.BLACK);
				textTile.setLayoutParams(textParam);

				String sr = dailist.get(i).getVisitedcontent();
				if (sr.length() > 8) {
					sr = sr.substring(0, 9);
					sr += "...";
				}

				textTile3.setText("   " + sr);
				textTile3.setTextSize(18);
				textTile3.setTextColor(Color.BLACK);
				textTile3.setLayoutParams(textParam);
			}
			lay6.addView(textTile);
			lay6.addView(textTile3);

			LinearLayout lay1 = new LinearLayout(this);
			lay1.setOrientation(LinearLayout.HORIZONTAL);
			lay1.setLayoutParams(textParamLeft);
			TextView type1 = new TextView(this);
			type1.setText(dailist.get(i).getMobile() + "   "
					+ dailist.get(i).getBuildingno());
			type1.setTextSize(15);
			type1.setLayoutParams(textParam);
			type1.setTextColor(getResources().getColor(R.color.list_gray));

			TextView type2 = new TextView(this);
			type2.setText(dailist.get(i).getVisitedobjectname() + "   ");
			type2.setTextSize(15);
			type2.setLayoutParams(textParam);
			type2.setTextColor(getResources().getColor(R.color.list_gray));

			Button b1 = new Button(this);
			// Only records with status nocommit get a delete button, and it is added to the row
			// only in that case.
			if (dailist.get(i).getStatus().equals("nocommit")) {
				b1.setText("删除");
				b1.setTextSize(15);
				b1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						new AlertDialog.Builder(DiaryListView.this)
								.setCancelable(false)
								.setTitle("是否删除")
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										})
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The id is read from biglist at the global index
												// when confirmed, not from dailist, which a later
												// page will have replaced.
												deleteDiary(
														biglist.get(index)
																.getId(), index);
											}
										}).create().show();

					}
				});
			}

			lay1.addView(type2);
			lay1.addView(type1);
			if (dailist.get(i).getStatus().equals("nocommit")) {
				lay1.addView(b1);
			}

			LinearLayout lay2 = new LinearLayout(this);
			lay2.setOrientation(LinearLayout.HORIZONTAL);
			lay2.setLayoutParams(textParamLeft);

			TextView rw2 = new TextView(this);
			rw2.setText("               " + dailist.get(i).getVisitday());
			rw2.setTextSize(15);
			rw2.setLayoutParams(textParam);
			rw2.setTextColor(getResources().getColor(R.color.list_gray));

			lay2.addView(rw2);

			LinearLayout lay7 = new LinearLayout(this);
			lay7.setOrientation(LinearLayout.HORIZONTAL);
			lay7.setLayoutParams(paramIn);

			// 增加所属网格
			TextView p1 = new TextView(this);
			p1.setText(dailist.get(i).getGridname());
			p1.setTextSize(15);
			p1.setLayoutParams(textParamLeft);
			p1.setTextColor(getResources().getColor(R.color.list_gray));

			lay7.addView(p1);

			LinearLayout lay5 = new LinearLayout(this);
			lay5.setMinimumWidth(LayoutParams.FILL_PARENT);
			lay5.setMinimumHeight(1);
			lay5.setBackgroundColor(getResources().getColor(R.color.list_gray));
			lay.addView(lay6);

			lay.addView(lay5);
			lay.addView(lay1);
			lay.addView(lay2);

			lay.addView(lay7);

			listlayout.addView(lay);

		}
		// The footer is always the last child of listlayout, which showList relies on when the
		// next page arrives.
		LinearLayout lay1 = new LinearLayout(this);
		lay1.setOrientation(LinearLayout.HORIZONTAL);
		lay1.setOrientation(LinearLayout.VERTICAL);
		lay1.setMinimumHeight(43);
		lay1.setGravity(Gravity.CENTER);
		lay1.setLayoutParams(paramIn);
		TextView type1 = new TextView(this);
		type1.setText("点击查看更多");
		type1.setTextColor(Color.RED);
		type1.setTextSize(15);
		type1.setLayoutParams(textParam);

		lay1.addView(type1);
		// Example: with pageCount 3, the page 1 footer raises pageNO to 2 and its click fetches
		// page 2. The page 3 footer gets no listener and shows the no-more-data text.
		if (pageNO < pageCount) {
			lay1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					getList();
				}
			});
			pageNO++;
		} else {

			type1.setText("已经没有数据了");
		}

		listlayout.addView(lay1);
	}

	private void goInfo(int index) {
		// The record is opened by its id from biglist, so index must be a global position, not a
		// position within the current page.
		Intent intent = new Intent(this, WebViewCameraActivity_.class);
		String url = "/gmsdiaryrec/viewGmsDiaryrec.action?moduleName=ff8080814dc48e66014dc48fe37b0006&id="
				+ biglist.get(index).getId();
		intent.putExtra("url", url);
		intent.putExtra("systemid", "走访日志");
		startActivity(intent);
	}

	private void addDiary() {
		// Same activity and module parameter as goInfo, but with a page id instead of a record id,
		// so the web page opens a new record form.
		Intent intent = new Intent(this, WebViewCameraActivity_.class);
		String url = "/gmsdiaryrec/viewGmsDiaryrec.action?moduleName="
				+ "ff8080814dc48e66014dc48fe37b0006&pageId=frmBaseInfo";
		intent.putExtra("url", url);
		intent.putExtra("systemid", "增加走访日志");
		startActivity(intent);

	}

	private void deleteDiary(String id, int index) {
		// The id and index are stored in fields because the worker thread and deleteHandler read
		// them after this method returns.
		businessId = biglist.get(index).getId();
		selectedIndex = index;
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					ConnectWeb.getConnect(RequestToServer
							.deleteDiary(businessId));
				} catch (Exception e) {
					e.printStackTrace();
					// Returning without a message leaves the card visible when the delete request
					// throws.
					return;
				}
				deleteHandler.sendMessage(m);
			}
		}).start();
	}

	/**
	 * This runs after the delete request finishes without an exception, and hides the child of
	 * listlayout at the stored index so later indexes still match.
	 */
	Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			listlayout.getChildAt(selectedIndex).setVisibility(View.GONE);
		}
	};

}
