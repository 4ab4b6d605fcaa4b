/*
 * Shows the current user's agency records, filtered by the "agencytype" extra, as a paged list of
 * cards, with region and type spinners and text fields that narrow the query. Each network call
 * runs on its own thread and posts a Message to a matching Handler created with the activity,
 * which dismisses that call's progress dialog and updates the views. The spinners cascade: a
 * community choice loads committees, a committee loads grids, and a type loads subtypes. Each
 * choice stores a code in a field such as community_No, which getList later sends to the server. A
 * query restarts at page 1, and each page's footer fetches the next one.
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
import com.branevia.bean.GmsAgencyEntity;
import com.branevia.bean.GmsGridEntity;
import com.branevia.bean.TypeEntity;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 *@describe 网格员代办
 */
public class AgencyListView extends Activity{
	/**
	 * Id of the record being deleted, set on the UI thread before the delete thread reads it.
	 */
	private String businessId = "";	//业务ID
	
	private String clientname = "";	//居民姓名
	private String sfhm = "";		//身份证号码
	private String mobile = "";		//手机号码
	private String agencyday = "";	//接单时间
	
	private Button query_button;
	private Button add_button;
	private Button leftbut;
	private Button rightbut;
	private LinearLayout listlayout;
	private TextView title; 
	/**
	 * Set from the first entity of each non-empty page; showList compares it with pageNO to decide
	 * whether the footer loads more.
	 */
	private int pageCount;	//总页数
	
	private TextView clientname_textview;
	private EditText clientname_edittext;
	private TextView sfhm_textview;
	private EditText sfhm_edittextview;
	private TextView mobile_textview;
	private EditText mobile_edittextview;
	private TextView agencyday_textview;
	private EditText agencyday_edittextview;
	
	/**
	 * Entities of the latest page only; listHandler replaces it with the list parsed by the
	 * request it accepts.
	 */
	private LinkedList<GmsAgencyEntity> dailist = new LinkedList<GmsAgencyEntity>();
	/**
	 * Every row shown since the last query, in display order. Row indexes built in showList look
	 * records up here, so it is cleared only when a new query restarts at page 1.
	 */
	private LinkedList<GmsAgencyEntity> biglist = new LinkedList<GmsAgencyEntity>();
	/**
	 * Counts getList calls; each request carries its number, and listHandler drops any reply whose
	 * number is not the latest.
	 */
	private int listRequest;
	/**
	 * Page that the next getList call will fetch. It starts at 1 and is advanced by showList when
	 * more pages remain.
	 */
	private int pageNO = 1;
	private Spinner sp_community;
	private Spinner sp_committee;
	private Spinner sp_grid;
	private Spinner sp_type;
	private Spinner sp_subtype;
	private String st_community;
	private String st_committee;
	private String st_grid;
	private String st_type;
	private String st_subtype;
	/**
	 * The *_No fields hold the filter codes sent with every list request; they stay null until set
	 * by init, onCreate or a spinner choice.
	 */
	private String community_No;
	private String committee_No;
	private String grid_No;
	private String type_No;
	private String subtype_No;
	private String agencytype;
	/**
	 * biglist index of the row being deleted, which is also that row's view tag.
	 */
	private int selectedIndex;
	private TextView te_community;
	private TextView te_committee;
	private TextView te_grid;
	
	/* 初始化弹出框 */
	private ProgressDialog m_Dialog;
	private ProgressDialog community_Dialog;
	private ProgressDialog committee_Dialog;
	private ProgressDialog grid_Dialog;
	private ProgressDialog type_Dialog;
	private ProgressDialog subtype_Dialog;
	/* 初始化模糊查询变量 */
	private List<GmsGridEntity> communityList = new ArrayList<GmsGridEntity>();
	private List<GmsGridEntity> committeeList = new ArrayList<GmsGridEntity>();
	private List<GmsGridEntity> gridList = new ArrayList<GmsGridEntity>();
	private List<String> list_community = new ArrayList<String>();
	private List<String> list_committee = new ArrayList<String>();
	private List<String> list_grid = new ArrayList<String>();
	/**
	 * Maps each display name to its code; filled by fillCommunity and read by the community
	 * spinner's listener.
	 */
	private Map communityMap = new HashMap();
	private Map commiteeMap = new HashMap();
	private Map gridMap = new HashMap();
	private List<TypeEntity> typeList = new ArrayList<TypeEntity>();
	private List<TypeEntity> subtypeList = new ArrayList<TypeEntity>();
	private List<String> list_type = new ArrayList<String>();
	private List<String> list_subtype = new ArrayList<String>();
	private Map typeMap = new HashMap();
	private Map subtypeMap = new HashMap();
	private ArrayAdapter<String> community_adapter;
	private ArrayAdapter<String> committee_adapter;
	private ArrayAdapter<String> grid_adapter;
	private ArrayAdapter<String> type_adapter;
	private ArrayAdapter<String> subtype_adapter;
	/**
	 * Screen width in pixels from StaticData.getPX, used to scale card margins.
	 */
	private int widthPixels;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置为全屏
		Window win= getWindow();
		// Hides the status bar so the layout fills the screen.
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		          WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.agencylistview);
		// The extra sets the title, the first type filter and the type parameter of the detail and
		// add URLs.
		agencytype = this.getIntent().getStringExtra("agencytype");
		// Filters the first query by the agency type until the type spinner reports a choice and
		// overwrites type_No.
		type_No = agencytype;
		widthPixels = StaticData.getPX(AgencyListView.this)[0];
		
		leftbut = (Button) this.findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightbut = (Button) this.findViewById(R.id.rightbutton);
		rightbut.setVisibility(View.INVISIBLE);
		
		clientname_textview = (TextView) this.findViewById(R.id.clientname_textview);
		clientname_edittext = (EditText) this.findViewById(R.id.clientname_edittext);
		sfhm_textview = (TextView) this.findViewById(R.id.sfhm_textview);
		sfhm_edittextview = (EditText) this.findViewById(R.id.sfhm_edittextview);
		mobile_textview = (TextView) this.findViewById(R.id.mobile_textview);
		mobile_edittextview = (EditText) this.findViewById(R.id.mobile_edittextview);
		agencyday_textview = (TextView) this.findViewById(R.id.agencyday_textview);
		agencyday_edittextview = (EditText) this.findViewById(R.id.agencyday_edittext);
		query_button = (Button) this.findViewById(R.id.query_button);
		query_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new query starts from page 1 with an empty biglist, so row indexes and the
				// "No." numbering restart at 0 and 1.
				pageNO = 1;
				clientname = clientname_edittext.getText().toString().trim();
				sfhm = sfhm_edittextview.getText().toString().trim();
				mobile = mobile_edittextview.getText().toString().trim();
				agencyday = agencyday_edittextview.getText().toString().trim();
				biglist.clear();
				getList();
			}
		});
		add_button = (Button) this.findViewById(R.id.add_button);
		//只有网格员角色才可以新增
		if(!StaticData.nowUser.getRoleName().contains("居委会网格员")){
			add_button.setVisibility(View.GONE);
		}
		add_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addAgency();
			}
		});
		
		sp_community = (Spinner) this.findViewById(R.id.Spinner_community);
		sp_committee = (Spinner) this.findViewById(R.id.Spinner_committee);
		sp_grid = (Spinner) this.findViewById(R.id.Spinner_grid);
		te_community = (TextView) this.findViewById(R.id.Text_community);
		te_committee = (TextView) this.findViewById(R.id.Text_committee);
		te_grid = (TextView) this.findViewById(R.id.Text_grid);
		sp_type = (Spinner) this.findViewById(R.id.Spinner_type);
		sp_subtype = (Spinner) this.findViewById(R.id.Spinner_subtype);
		title = (TextView) findViewById(R.id.navtitle);
		title.setText(agencytype);
		listlayout = (LinearLayout) this.findViewById(R.id.listlayout);
		// Sets up the filters and then starts the first list request; both start background
		// threads that run independently.
		init();
		getList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {
		// A grid-member user sees no region spinners and only the type filters are loaded.
		if(StaticData.roleName.contains("居委会网格员")){
			sp_community.setVisibility(View.GONE);
			sp_committee.setVisibility(View.GONE);
			sp_grid.setVisibility(View.GONE);
			te_community.setVisibility(View.GONE);
			te_committee.setVisibility(View.GONE);
			te_grid.setVisibility(View.GONE);
			getType();
		}else{
			// The length of gridno picks the user's level: 12 fixes the committee and loads grids;
			// 9 fixes the community and loads committees; 6 loads communities. With any other
			// length, no spinner data is loaded at all, not even types.
			if(StaticData.gridno.length() == 12){
				committee_No = StaticData.gridno;
				sp_community.setVisibility(View.GONE);
				sp_committee.setVisibility(View.GONE);
				te_community.setVisibility(View.GONE);
				te_committee.setVisibility(View.GONE);
				getGridList();
				getType();
			}
			if(StaticData.gridno.length() == 9){
				community_No = StaticData.gridno;
				sp_community.setVisibility(View.GONE);
				te_community.setVisibility(View.GONE);
				getCommitteeList();
				getType();
			}
			if(StaticData.gridno.length() == 6){
				getCommunityList();
				getType();
			}
		}
	}
	
	/**   
	 *@describe 获取列表
	 */
	private void getList() {
		dailist.clear();
		// Stamps this request so listHandler can tell whether it is still the latest.
		final int request = ++listRequest;
		final LinkedList<GmsAgencyEntity> result = new LinkedList<GmsAgencyEntity>();
		m_Dialog = ProgressDialog.show(AgencyListView.this, "请等待...", "正在查询...", true);
		// Cancelling only hides the dialog; the request keeps running and listHandler still
		// handles it unless a newer request has started.
		m_Dialog.setCancelable(true);
		new Thread(new Runnable(){
			public void run(){
				Message m = new Message();
				try{
					ParseJson.parseAgencyList(ConnectWeb.getConnect(RequestToServer.getAgencyList(StaticData.nowUser.getUserid(),pageNO,clientname,sfhm,mobile,agencyday,community_No,committee_No,grid_No,type_No,subtype_No)), result);
				}catch(Exception e){
					e.printStackTrace();
					m.what = 1;
				}
				// Sent even when the request or parsing throws, so the dialog is always dismissed.
				// The page is parsed into this request's own list, which listHandler takes as
				// dailist only if no newer request has started.
				m.arg1 = request;
				m.obj = result;
				listHandler.sendMessage(m);
			}
		}).start();
	}
	
	Handler listHandler = new Handler() {
		public void handleMessage(Message m) {
			// A stale reply is dropped before dismissing m_Dialog, which by now belongs to the
			// newer request.
			if(m.arg1!=listRequest){
				return;
			}
			// On failure this still takes the partly filled list, but the toast branch below
			// returns before any rows are drawn.
			dailist = (LinkedList<GmsAgencyEntity>) m.obj;
			m_Dialog.dismiss();
			// Page 1 replaces the whole list, so old rows and footers are removed even when the
			// request failed.
			if(pageNO==1){
				listlayout.removeAllViews();
			}
			if(m.what==1){
				Toast.makeText(AgencyListView.this, "查询失败", Toast.LENGTH_SHORT).show();
				return;
			}
			// An empty result leaves pageCount, the title and the rows untouched, apart from the
			// clearing above for page 1.
			if(dailist!=null&&dailist.size()>0){
				for(int i=0;i<dailist.size();i++){
					biglist.add(dailist.get(i));
				}
				pageCount = Integer.parseInt(dailist.get(0).getPageCount());
				// Shows the type with the server's total count, for example 政务承办(35).
				title.setText(agencytype+"("+dailist.get(0).getTotalSize()+")");
				title.setTextSize(18);
				showList();
			}
		};
	};

	/**   
	 *@describe 获取社区下属列表
	 */
	private void getCommunityList() {
		// The thread parses straight into this shared list, and communityHandler reads it only
		// after the thread posts its message.
		communityList.clear();
		community_Dialog = ProgressDialog.show(AgencyListView.this, "请等待...", "正在查询...", true);
		community_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					ParseJson.parseCcgList(ConnectWeb.getConnect(RequestToServer.getCommunity(StaticData.gridno)), communityList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted even if the request throws, so the dialog is dismissed and the spinner is
				// filled with whatever was parsed.
				communityHandler.sendMessage(m);
			}
		}).start();
	}

	Handler communityHandler = new Handler() {
		public void handleMessage(Message m) {
			community_Dialog.dismiss();
			fillCommunity();
		}
	};


	public void fillCommunity() {
		String communityName = "";
		String communityNo = "";
		// The empty key gives the spinner a blank choice mapped to "". Its position follows
		// HashMap key order, as all items here do.
		communityMap.put("", "");
		for (int i = 0; i < communityList.size(); i++) {
			GmsGridEntity gmsGridEntity = communityList.get(i);
			communityName = gmsGridEntity.getCommunityname();
			communityNo = gmsGridEntity.getCommunityno();
			// The community suffix is stripped for display, and the stripped name is the map key.
			// Two communities with the same stripped name collapse into one entry, keeping the
			// last code.
			communityName = communityName.replaceAll("社区", "");
			communityMap.put(communityName, communityNo);
		}
		Iterator iter = communityMap.keySet().iterator();
		while (iter.hasNext()) {
			Object key = iter.next();
			list_community.add((String) key);
		}
		sp_community = (Spinner) AgencyListView.this
				.findViewById(R.id.Spinner_community);
		// 将可选内容与ArrayAdapter连接起来
		community_adapter = new ArrayAdapter<String>(AgencyListView.this,
				android.R.layout.simple_spinner_item, list_community);
		// 设置下拉列表的风格
		community_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		sp_community.setAdapter(community_adapter);
		// 添加事件Spinner事件监听
		sp_community
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// 设置显示当前选择的项
						st_community = community_adapter.getItem(position);
						// A Spinner also reports its initial selection after the adapter is set,
						// so this first runs without user input. The blank choice maps to "",
						// which is not null, so committees are requested for it too.
						community_No = (String) communityMap
								.get(st_community);
						if (community_No != null) {
							getCommitteeList();
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
						// The listener only keeps the spinner visible; it does not clear
						// community_No.
						parent.setVisibility(View.VISIBLE);
					}
				});
		// 点击事件Spinner打开事件监听
		sp_community.setOnTouchListener(new Spinner.OnTouchListener() {
			// Returning false leaves the touch unconsumed, so the Spinner still opens its
			// dropdown.
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// 获取焦点事件
		sp_community
				.setOnFocusChangeListener(new Spinner.OnFocusChangeListener() {
					public void onFocusChange(View v, boolean hasFocus) {
					}
				});
	}
	
	private void getCommitteeList(){
		committeeList.clear();
		committee_Dialog = ProgressDialog.show(AgencyListView.this, "请等待...", "正在查询...", true);
		committee_Dialog.setCancelable(true);
		new Thread(new Runnable(){
			public void run(){
				Message m = new Message();
				try{
					ParseJson.parseCcgList(ConnectWeb.getConnect(RequestToServer.getCommittee(community_No)), committeeList);
				}catch(Exception e){
					e.printStackTrace();
				}
				committeeHandler.sendMessage(m);
			}
		}).start();
	}
	
	Handler committeeHandler = new Handler() {
		public void handleMessage(Message m) {
			committee_Dialog.dismiss();
			fillCommittee();
		}
	};


	public void fillCommittee() {
		String committeeName = "";
		String committeeNo = "";
		// The list and map are rebuilt from scratch on each load, so a new community choice
		// replaces the old committees.
		list_committee.clear();
		commiteeMap.clear();
		for (int i = 0; i < committeeList.size(); i++) {
			GmsGridEntity gmsGridEntity = committeeList.get(i);
			committeeName = gmsGridEntity.getCommitteename();
			committeeNo = gmsGridEntity.getCommitteeno();
			commiteeMap.put(committeeName, committeeNo);
		}
		
		// This blank entry is added outside the map, so choosing it yields a null committee_No and
		// takes the else branch below.
		list_committee.add("");
		Iterator iter2 = commiteeMap.keySet().iterator();
		while (iter2.hasNext()) {
			Object key = iter2.next();
			list_committee.add((String) key);
		}
		sp_committee = (Spinner) AgencyListView.this
				.findViewById(R.id.Spinner_committee);
		// 将可选内容与ArrayAdapter连接起来
		committee_adapter = new ArrayAdapter<String>(AgencyListView.this,
				android.R.layout.simple_spinner_item, list_committee);
		// 设置下拉列表的风格
		committee_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		sp_committee.setAdapter(committee_adapter);
		// 添加事件Spinner事件监听
		sp_committee
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// 设置显示当前选择的项
						st_committee = committee_adapter.getItem(position);
						committee_No = (String) commiteeMap.get(st_committee);
						// A committee code loads its grids. A blank choice empties gridList and
						// refills the grid spinner with only its blank entry, which resets grid_No
						// to null.
						if (committee_No!=null) {
							getGridList();
						}else{
							gridList.clear();
							fillGrid();
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
						parent.setVisibility(View.VISIBLE);
					}
				});
		// 点击事件Spinner打开事件监听
		sp_committee.setOnTouchListener(new Spinner.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// 获取焦点事件
		sp_committee
				.setOnFocusChangeListener(new Spinner.OnFocusChangeListener() {
					public void onFocusChange(View v, boolean hasFocus) {
					}
				});
	}
	
	private void getGridList(){
		gridList.clear();
		grid_Dialog = ProgressDialog.show(AgencyListView.this, "请等待...", "正在查询...", true);
		grid_Dialog.setCancelable(true);
		new Thread(new Runnable(){
			public void run(){
				Message m = new Message();
				try{
					// Uses the committee_No value current when the thread runs, which is either
					// set by init or the committee spinner.
					ParseJson.parseCcgList(ConnectWeb.getConnect(RequestToServer.getGrid(committee_No)), gridList);
				}catch(Exception e){
					e.printStackTrace();
				}
				gridHandler.sendMessage(m);
			}
		}).start();
	}
	
	Handler gridHandler = new Handler() {
		public void handleMessage(Message m) {
			grid_Dialog.dismiss();
			fillGrid();
		}
	};


	public void fillGrid() {
		String gridName = "";
		String gridNo = "";
		list_grid.clear();
		gridMap.clear();
		for (int i = 0; i < gridList.size(); i++) {
			GmsGridEntity gmsGridEntity = gridList.get(i);
			// Grids are listed by manager name, and the value stored as grid_No is the entity's
			// sortid.
			gridName = gmsGridEntity.getGridmanagername();
			gridNo = gmsGridEntity.getSortid();
			gridMap.put(gridName, gridNo);
		}
		
		list_grid.add("");
		Iterator iter2 = gridMap.keySet().iterator();
		while (iter2.hasNext()) {
			Object key = iter2.next();
			list_grid.add((String) key);
		}
		sp_grid = (Spinner) AgencyListView.this
				.findViewById(R.id.Spinner_grid);
		// 将可选内容与ArrayAdapter连接起来
		grid_adapter = new ArrayAdapter<String>(AgencyListView.this,
				android.R.layout.simple_spinner_item, list_grid);
		// 设置下拉列表的风格
		grid_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		sp_grid.setAdapter(grid_adapter);
		// 添加事件Spinner事件监听
		sp_grid
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// 设置显示当前选择的项
						st_grid = grid_adapter.getItem(position);
						// The blank entry is not in gridMap, so choosing it sets grid_No to null
						// and drops the grid filter.
						grid_No = (String) gridMap.get(st_grid);
					}

					public void onNothingSelected(AdapterView<?> parent) {
						parent.setVisibility(View.VISIBLE);
					}
				});
		// 点击事件Spinner打开事件监听
		sp_grid.setOnTouchListener(new Spinner.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// 获取焦点事件
		sp_grid
				.setOnFocusChangeListener(new Spinner.OnFocusChangeListener() {
					public void onFocusChange(View v, boolean hasFocus) {
					}
				});
	}
	
	private void getType(){
		type_Dialog = ProgressDialog.show(AgencyListView.this, "请等待...", "正在查询type...", true);
		type_Dialog.setCancelable(true);
		new Thread(new Runnable(){
			public void run(){
				Message m = new Message();
				try{
					// Replaces typeList with a newly parsed list. If the call throws, the previous
					// list is kept, which at first is empty, and filltype then builds an empty
					// spinner.
					typeList = ParseJson.parseTypeList(ConnectWeb.getConnect(RequestToServer.getType("代办类型")));
				}catch(Exception e){
					e.printStackTrace();
				}
				// Posted on failure too, so type_Dialog is always dismissed.
				typeHandler.sendMessage(m);
			}
		}).start();
	}
	
	Handler typeHandler = new Handler() {
		public void handleMessage(Message m) {
			type_Dialog.dismiss();
			filltype();
		}
	};


	public void filltype() {
		String typeName = "";
		list_type.clear();
		typeMap.clear();
		for (int i = 0; i < typeList.size(); i++) {
			TypeEntity typeEntity = new TypeEntity();
			// 政务承办取第一个类型，其余取第二个类型
			if(agencytype.equals("政务承办")){
				typeEntity = typeList.get(0);
			}else{
				typeEntity = typeList.get(1);
			}
			typeName = typeEntity.getType();
			typeMap.put(typeName, typeName);
		}
		// No blank entry is added here, so any choice from a non-empty list yields a non-null
		// type_No and loads subtypes.
		Iterator iter = typeMap.keySet().iterator();
		while (iter.hasNext()) {
			Object key = iter.next();
			list_type.add((String) key);
		}
		sp_type = (Spinner) AgencyListView.this
				.findViewById(R.id.Spinner_type);
		// 将可选内容与ArrayAdapter连接起来
		type_adapter = new ArrayAdapter<String>(AgencyListView.this,
				android.R.layout.simple_spinner_item, list_type);
		// 设置下拉列表的风格
		type_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		sp_type.setAdapter(type_adapter);
		// 添加事件Spinner事件监听
		sp_type
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// 设置显示当前选择的项
						st_type = type_adapter.getItem(position);
						// The map's value is the type name itself, so type_No becomes that name
						// and replaces the agencytype set in onCreate.
						type_No = (String) typeMap.get(st_type);
						if (type_No != null) {
							getSubType();
						}else{
							subtypeList.clear();
							fillsubtype();
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
						parent.setVisibility(View.VISIBLE);
					}
				});
		// 点击事件Spinner打开事件监听
		sp_type.setOnTouchListener(new Spinner.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// 获取焦点事件
		sp_type
				.setOnFocusChangeListener(new Spinner.OnFocusChangeListener() {
					public void onFocusChange(View v, boolean hasFocus) {
					}
				});
	}
	
	private void getSubType() {
		subtypeList.clear();
		subtype_Dialog = ProgressDialog.show(AgencyListView.this, "请等待...", "正在查询sub...", true);
		subtype_Dialog.setCancelable(true);
		new Thread(new Runnable(){
			public void run(){
				Message m = new Message();
				try{
					// Fetches the subtypes of the chosen type name and replaces subtypeList with
					// the parsed result.
					subtypeList = ParseJson.parseTypeList(ConnectWeb.getConnect(RequestToServer.getSubtype(type_No)));
				}catch(Exception e){
					e.printStackTrace();
				}
				subtypeHandler.sendMessage(m);
			}
		}).start();
	}
	
	Handler subtypeHandler = new Handler() {
		public void handleMessage(Message m) {
			subtype_Dialog.dismiss();
			fillsubtype();
		}
	};

	public void fillsubtype() {
		String subtypeName = "";
		list_subtype.clear();
		subtypeMap.clear();
		for (int i = 0; i < subtypeList.size(); i++) {
			TypeEntity typeEntity = subtypeList.get(i);
			// The subtype text is both key and value, so subtype_No sent to the server is the
			// displayed text.
			subtypeName = typeEntity.getSubtype();
			subtypeMap.put(subtypeName, subtypeName);
		}
		
		list_subtype.add("");
		Iterator iter2 = subtypeMap.keySet().iterator();
		while (iter2.hasNext()) {
			Object key = iter2.next();
			list_subtype.add((String) key);
		}
		sp_subtype = (Spinner) AgencyListView.this
				.findViewById(R.id.Spinner_subtype);
		// 将可选内容与ArrayAdapter连接起来
		subtype_adapter = new ArrayAdapter<String>(AgencyListView.this,
				android.R.layout.simple_spinner_item, list_subtype);
		// 设置下拉列表的风格
		subtype_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		sp_subtype.setAdapter(subtype_adapter);
		// 添加事件Spinner事件监听
		sp_subtype
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// 设置显示当前选择的项
						st_subtype = subtype_adapter.getItem(position);
						// The blank entry is not in subtypeMap, so choosing it sets subtype_No to
						// null and drops the subtype filter.
						subtype_No = (String) subtypeMap.get(st_subtype);
					}

					public void onNothingSelected(AdapterView<?> parent) {
						parent.setVisibility(View.VISIBLE);
					}
				});
		// 点击事件Spinner打开事件监听
		sp_subtype.setOnTouchListener(new Spinner.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// 获取焦点事件
		sp_subtype
				.setOnFocusChangeListener(new Spinner.OnFocusChangeListener() {
					public void onFocusChange(View v, boolean hasFocus) {
					}
				});
	}

	/**   
	 *@describe 列表显示相关信息
	 */
	@SuppressWarnings("deprecation")
	private void showList(){

		if(pageNO!=1){
			// Each page adds its rows and then one footer, so the previous footer is always the
			// last child; it is removed before the new rows are appended.
			listlayout.removeViewAt(listlayout.getChildCount()-1);
		}
		// Card margins scale with the screen: on a 1080-pixel-wide screen, 1080/54 gives 20 pixels
		// on each side.
		LinearLayout.LayoutParams param = new  LinearLayout.LayoutParams(  
				LinearLayout.LayoutParams.FILL_PARENT ,LinearLayout.LayoutParams.WRAP_CONTENT ); 
		param.setMargins(widthPixels/54,5,widthPixels/54,5);
		
		LinearLayout.LayoutParams paramIn = new  LinearLayout.LayoutParams(  
				LinearLayout.LayoutParams.FILL_PARENT ,LinearLayout.LayoutParams.WRAP_CONTENT ); 
		paramIn.setMargins(0,3,0,3);
		
		LinearLayout.LayoutParams textParam = new  LinearLayout.LayoutParams(  
				LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT ); 
		LinearLayout.LayoutParams textParamLeft = new  LinearLayout.LayoutParams(  
				LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT ); 
		// Indents the grid name line by a fixed 60 pixels.
		textParamLeft.setMargins(60,0,0,0);
		for(int i=0;i<dailist.size();i++){
			// The row index assumes every earlier page held 20 entries. For example, page 2, i = 3
			// gives index 23, labelled No.24, and biglist must hold that record at position 23.
			final int index = (pageNO-1)*20+i;
			LinearLayout lay = new LinearLayout(this);
			lay.setOrientation(LinearLayout.VERTICAL);
			lay.setLayoutParams(param);
			lay.setBackgroundResource(R.drawable.bigboder);
			// The tag lets deleteHandler find this card by its biglist index.
			lay.setTag(index);
			lay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goInfo(index);
				}
			});
			
			LinearLayout lay6 = new LinearLayout(this);
			lay6.setOrientation(LinearLayout.HORIZONTAL);
			lay6.setLayoutParams(paramIn);
			
			TextView textTile = new TextView(this);
			TextView textTile3 = new TextView(this);
			// Uncommitted records are drawn in red, marked 未提交 and given a delete button; all
			// others are black with no button.
			if(dailist.get(i).getStatus().equals("nocommit")){
				textTile.setText("No."+((pageNO-1)*20+i+1));
				textTile.setTextSize(18);
				textTile.setTextColor(Color.RED);
				textTile.setLayoutParams(textParam);  
				String sr = dailist.get(i).getAgencycontent();
				// Content longer than 8 characters is cut to its first 9 plus "...". So 12
				// characters become 9 plus "...", and exactly 9 characters all stay, followed by
				// "...".
				if(sr.length()>8){
					sr = sr.substring(0,9);
					sr = sr+"...";
				}
				textTile3.setText("   "+sr+"(未提交)");
				textTile3.setTextSize(18);
				textTile3.setTextColor(Color.RED);
				textTile3.setLayoutParams(textParam);  
			}else{
				textTile.setText("No."+((pageNO-1)*20+i+1));
				textTile.setTextSize(18);
				textTile.setTextColor(Color.BLACK);
				textTile.setLayoutParams(textParam);  
				String sr = dailist.get(i).getAgencycontent();
				if(sr.length()>8){
					sr = sr.substring(0,9);
					sr = sr+"...";
				}
				textTile3.setText("   "+sr);
				textTile3.setTextSize(18);
				textTile3.setTextColor(Color.BLACK);
				textTile3.setLayoutParams(textParam);  
			}
			
			lay6.addView(textTile);
			lay6.addView(textTile3);
			
			LinearLayout lay1 = new LinearLayout(this);
			lay1.setOrientation(LinearLayout.HORIZONTAL);
			lay1.setLayoutParams(paramIn);
			
			TextView type1 = new TextView(this);
			type1.setText(dailist.get(i).getMobile()+"  "+dailist.get(i).getBuildingno());
			type1.setTextSize(15);
			type1.setLayoutParams(textParam);  
			TextView type2 = new TextView(this);
			type2.setText("              "+dailist.get(i).getClientname()+"   ");
			type2.setTextSize(15);
			type2.setLayoutParams(textParam);  
			type1.setTextColor(getResources().getColor(R.color.list_gray));
			type2.setTextColor(getResources().getColor(R.color.list_gray));
			
			// A button is created for every row, but only uncommitted rows get a listener and have
			// it added to the layout.
			Button b1 = new Button(this);
			if(dailist.get(i).getStatus().equals("nocommit")){
				b1.setText("删除");
				b1.setTextSize(15);
				b1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(AgencyListView.this).setCancelable(false).
						setTitle("是否删除").
						setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).setPositiveButton("确定",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Takes the record id from biglist at the row's index, not from
								// dailist, which holds only the latest page.
								deleteAgency(biglist.get(index).getId(),index);
							}
						}).create().show();
					}
				});
			}
			lay1.addView(type2);
			lay1.addView(type1);
			if(dailist.get(i).getStatus().equals("nocommit")){
				lay1.addView(b1);
			}
			
			LinearLayout lay2 = new LinearLayout(this);
			lay2.setOrientation(LinearLayout.HORIZONTAL);
			lay2.setLayoutParams(paramIn);
			
			TextView rw2 = new TextView(this);
			rw2.setText("              "+dailist.get(i).getAgencyday());
			rw2.setTextSize(15);
			rw2.setLayoutParams(textParam);  
			rw2.setTextColor(getResources().getColor(R.color.list_gray));
			lay2.addView(rw2);
			
			LinearLayout lay7 = new LinearLayout(this);
			lay7.setOrientation(LinearLayout.HORIZONTAL);
			lay7.setLayoutParams(paramIn);
			
			TextView p1 = new TextView(this);
			p1.setText("    "+dailist.get(i).getGridname());
			p1.setTextSize(15);
			p1.setLayoutParams(textParamLeft);  
			p1.setTextColor(getResources().getColor(R.color.list_gray));
			lay7.addView(p1);
			
			// A 1-pixel gray divider placed between the title row and the detail rows.
			LinearLayout lay5 = new LinearLayout(this);
			lay5.setMinimumWidth(LinearLayout.LayoutParams.FILL_PARENT);
			lay5.setMinimumHeight(1);
			lay5.setBackgroundColor(getResources().getColor(R.color.list_gray));
			
			// Card order: number and content, divider, name with mobile and building, agency day,
			// and grid name.
			lay.addView(lay6);
			lay.addView(lay5);
			lay.addView(lay1);
			lay.addView(lay2);
			lay.addView(lay7);
			listlayout.addView(lay);
		}
		// Footer appended after each page; the next page's showList removes it first.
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
		// With more pages, pageNO is advanced now so the footer's click fetches the next page. For
		// example, with pageCount 3, page 1 sets pageNO to 2, and page 3 leaves it at 3 and shows
		// the no-more-data text with no listener.
		if(pageNO<pageCount){
			lay1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getList();
				}
			});
			pageNO++;
		}
		else{
			type1.setText("已经没有数据了");
		}
		
		listlayout.addView(lay1);
	}
	
	private void goInfo(int index) {
		Intent intent = new Intent(AgencyListView.this,WebViewCameraActivity_.class);
		// Opens the record's detail page in the web view activity. The agency type is URL-encoded
		// with the platform's default charset, and the id comes from biglist at the row's index.
		String url = "/gmsagency/viewGmsAgency.action?moduleName=ff8080814e34d3a3014e34d6a9010006&id="+biglist.get(index).getId()+"&type="+URLEncoder.encode(agencytype);
		intent.putExtra("url", url);
		intent.putExtra("systemid", agencytype);
		startActivity(intent);
	}
	
	/**   
	 *@describe 新增业务
	 */
	private void addAgency(){
		Intent intent = new Intent(AgencyListView.this,WebViewCameraActivity_.class);
		// Same page as goInfo but with a form pageId and no record id, so the web page opens an
		// empty record of this type.
		String url = "/gmsagency/viewGmsAgency.action?moduleName=" +
				"ff8080814e34d3a3014e34d6a9010006&pageId=frmBaseInfo&type="+URLEncoder.encode(agencytype);
		intent.putExtra("url", url);
		intent.putExtra("systemid", "增加"+agencytype);
		startActivity(intent);
	}
	
	private void deleteAgency(String id,int index) {
		// The id and index are kept in fields for the delete thread and deleteHandler to read. A
		// second delete started before the first finishes overwrites them.
		businessId = biglist.get(index).getId();
		selectedIndex = index;
		new Thread(new Runnable(){
			public void run(){
				Message m = new Message();
				try{
					ConnectWeb.getConnect(RequestToServer.deleteAgency(businessId));
				}catch(Exception e){
					e.printStackTrace();
					// Only an exception counts as failure; the server's response is not examined.
					m.what = 1;
				}
				deleteHandler.sendMessage(m);
			}
		}).start();
	}
	
	Handler deleteHandler = new Handler() {
		public void handleMessage(Message m) {
			// The row is found by the biglist index stored as its tag, and removed only when the
			// request succeeded.
			if(m.what==0){
				// biglist is not changed, so the indexes and tags of the remaining rows stay valid
				// for later clicks and deletes.
				listlayout.removeView(listlayout.findViewWithTag(selectedIndex));//删除该列
			}
		};
	};
}
