/*
 * Shows a paged list of safety-check entries fetched from the server, with text filters and up to
 * three cascading spinners that narrow the query by area numbers. Each network call runs on a new
 * thread and posts a Message to a Handler, which updates the views on the main thread. The workers
 * read shared fields such as pageNO, the filter strings and the selected area numbers at run time.
 * listHandler merges each reply into biglist and calls showList, which draws the rows, advances
 * pageNO and adds a row that fetches the next page. Entries open in WebViewCameraActivity_, and
 * users whose role string matches can add or delete entries.
 */
package com.branevia.view;

import android.annotation.SuppressLint;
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
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.branevia.bean.GmsGridEntity;
import com.branevia.bean.GmsSecuritycheckEntity;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 安全检查
 *
 */
public class SecuritycheckListView extends Activity{

	/**
	 * Id of the entry being deleted; set in deleteCheck so its worker thread can read it.
	 */
	private String businessId = "";

	/**
	 * Position of the entry being deleted, both in biglist and among listlayout's children;
	 * deleteHandler hides the child at this position.
	 */
	private int selectedIndex;

	private String todoType;
	/**
	 * First value from StaticData.getPX, used for the side margins of each entry as
	 * widthPixels/54, e.g. 1080 gives 20 pixels.
	 */
	private int widthPixels;

	private Button leftbut,rightbut,query_button,add_button;
	private LinearLayout listlayout;

	private TextView title;

	private TextView unitname_textview;
	private EditText unitname_edittext;
	private TextView linkman_textview;
	private EditText linkman_edittextview;
	private TextView linkmanmobile_textview;
	private EditText linkmanmobile_edittextview;
	private TextView checkday_textview;
	private EditText checkday_edittextview;

	/**
	 * Filter values are captured only when the query button is pressed, so text typed afterwards
	 * does not change "load more" pages of the same query.
	 */
	private String unitname = "";
	private String linkman = "";
	private String linkmanmobile = "";
	private String checkday = "";

	/**
	 * dailist holds only the latest page, while biglist keeps every page shown so far, so a global
	 * row index finds its entry when opening or deleting it.
	 */
	private LinkedList<GmsSecuritycheckEntity> dailist = new LinkedList<GmsSecuritycheckEntity>(); 
	private LinkedList<GmsSecuritycheckEntity> biglist = new LinkedList<GmsSecuritycheckEntity>(); 
	/**
	 * Page the next getList asks for: starts at 1, is reset to 1 by the query button, and is
	 * raised by showList while more pages remain.
	 */
	private int pageNO = 1;
	private int pageCount;
	/**
	 * Counter of list requests; each reply carries its value in arg1, and listHandler ignores any
	 * reply whose value is not the latest.
	 */
	private int listRequest;
	private ProgressDialog m_Dialog;

	//网格下拉框
	private String community_No;				//社区编号
	/**
	 * Area numbers sent with every list query; they stay null until init or a spinner selection
	 * sets them.
	 */
	private String committee_No;				//居委会编号
	private String grid_No;						//网格编号

	private String st_community;				//选择社区
	private String st_committee;				//选择居委会
	private String st_grid;						//选择网格

	private Spinner sp_community,sp_committee,sp_grid;
	private TextView te_community,te_committee,te_grid;

	/**
	 * Filled by worker threads through ParseJson.parseCcgList, then read by the fill methods on
	 * the main thread once the matching handler gets its message.
	 */
	private List<GmsGridEntity> communityList = new ArrayList<GmsGridEntity>();   		//社区集合
	private List<GmsGridEntity> committeeList = new ArrayList<GmsGridEntity>();   		//居委会集合
	private List<GmsGridEntity> gridList = new ArrayList<GmsGridEntity>();				//网格集合

	/**
	 * Spinner items, built from the keys of the name-to-number maps below.
	 */
	private List<String> list_community = new ArrayList<String>();				    //社区SPINNER	
	private List<String> list_committee = new ArrayList<String>();				    //居委会SPINNER
	private List<String> list_grid = new ArrayList<String>();				    	//网格SPINNER

	/**
	 * Raw maps from display name to area number; lookups need a String cast.
	 */
	private Map communityMap = new HashMap<String,String>();			//社区Map
	private Map commiteeMap = new HashMap<String,String>();				//居委会Map
	private Map gridMap = new HashMap<String,String>();					//网格Map

	private ArrayAdapter<String> community_adapter;		
	private ArrayAdapter<String> committee_adapter;		
	private ArrayAdapter<String> grid_adapter;		

	private ProgressDialog community_Dialog;
	private ProgressDialog committee_Dialog;
	private ProgressDialog grid_Dialog;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, otherwise Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.securitychecklist);
		todoType = getIntent().getStringExtra("todoType");
		widthPixels = StaticData.getPX(this)[0];
		leftbut = (Button)findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {					
				finish();
			}
		});

		rightbut = (Button)findViewById(R.id.rightbutton);
		rightbut.setVisibility(View.INVISIBLE);

		unitname_textview = (TextView)findViewById(R.id.unitname_textview);
		unitname_edittext = (EditText)findViewById(R.id.unitname_edittext);
		linkman_textview =(TextView)findViewById(R.id.linkman_textview);;
		linkman_edittextview = (EditText)findViewById(R.id.linkman_edittextview);
		linkmanmobile_textview = (TextView)findViewById(R.id.linkmanmobile_textview);;
		linkmanmobile_edittextview = (EditText)findViewById(R.id.linkmanmobile_edittextview);
		checkday_textview = (TextView)findViewById(R.id.checkday_textview);;
		checkday_edittextview = (EditText)findViewById(R.id.checkday_edittextview);

		query_button = (Button)findViewById(R.id.query_button);
		query_button.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {					
				// A new query starts again at page 1, so listHandler clears the old rows; the
				// filters are read from the fields at this moment.
				pageNO = 1;
				unitname = unitname_edittext.getText().toString().trim();
				linkman = linkman_edittextview.getText().toString().trim();
				linkmanmobile = linkmanmobile_edittextview.getText().toString().trim();
				checkday = checkday_edittextview.getText().toString().trim();
				getList();
			}
		});

		add_button = (Button)findViewById(R.id.add_button);
		// The same role test hides the area spinners in init and adds delete buttons in showList.
		if(!StaticData.roleName.contains("居委会网格员")){
			add_button.setVisibility(View.GONE);
		}
		add_button.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				addCheck();
			}
		});

		sp_community = (Spinner)findViewById(R.id.Spinner_community);
		sp_committee = (Spinner)findViewById(R.id.Spinner_committee);
		sp_grid = (Spinner)findViewById(R.id.Spinner_grid);
		te_community = (TextView)findViewById(R.id.Text_community);
		te_committee = (TextView)findViewById(R.id.Text_committee);
		te_grid = (TextView)findViewById(R.id.Text_grid);

		title = (TextView)findViewById(R.id.navtitle);
		title.setText("安全检查");

		listlayout = (LinearLayout)findViewById(R.id.listlayout);

		// init runs first so that area numbers it sets directly, such as committee_No for a
		// 12-character gridno, are already in place for the first query; the spinner loads it
		// starts run alongside that query.
		init();
		getList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * For the matching role all spinners are hidden and the area numbers stay null. Otherwise the
	 * length of StaticData.gridno picks the level: 12 sets committee_No and loads only grids, 9
	 * sets community_No and loads committees, 6 loads communities. Any other length loads no
	 * spinner.
	 */
	private void init(){
		if(StaticData.roleName.contains("居委会网格员")){
			sp_community.setVisibility(View.GONE);
			sp_committee.setVisibility(View.GONE);
			sp_grid.setVisibility(View.GONE);
			te_community.setVisibility(View.GONE);
			te_committee.setVisibility(View.GONE);
			te_grid.setVisibility(View.GONE);
		}else{
			if(StaticData.gridno.length() == 12){
				committee_No = StaticData.gridno;
				sp_community.setVisibility(View.GONE);
				sp_committee.setVisibility(View.GONE);
				te_community.setVisibility(View.GONE);
				te_committee.setVisibility(View.GONE);
				getGridList();
			}
			if(StaticData.gridno.length() == 9){
				community_No = StaticData.gridno;
				sp_community.setVisibility(View.GONE);
				te_community.setVisibility(View.GONE);
				getCommitteeList();
			}
			if(StaticData.gridno.length() == 6){
				getCommunityList();
			}
		}
	}
	
	private void getList(){
		// Each worker fills its own list, which the handler takes over as dailist. A reply to an
		// earlier request is dropped once a newer one has started.
		dailist.clear();
		// Incremented on the main thread and captured, so the worker reports which request it
		// answers.
		final int request = ++listRequest;
		m_Dialog = ProgressDialog.show(SecuritycheckListView.this, "请等待...", "正在查询...", true);
		m_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				LinkedList<GmsSecuritycheckEntity> result = new LinkedList<GmsSecuritycheckEntity>();
				m.arg1 = request;
				m.obj = result;
				// Parsing fills the worker's own list, so a slower, stale worker never touches the
				// list the handler has already taken.
				try {
					ParseJson.parseCheckList(ConnectWeb.getConnect(
							RequestToServer.getCheckList(StaticData.nowUser.getUserid(),pageNO,unitname,linkman,linkmanmobile,checkday,community_No,committee_No,grid_No)), result);
				} catch (Exception e1) {
					e1.printStackTrace();
					// what is 1 on any exception; entries parsed before the failure are then
					// thrown away because the handler returns early.
					m.what = 1;
				}
				listHandler.sendMessage(m);
			}
		}).start();
	}

	Handler listHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if(msg.arg1 != listRequest) return;
			m_Dialog.dismiss();
			if(msg.what == 1) {
				Toast.makeText(SecuritycheckListView.this, "查询失败", Toast.LENGTH_SHORT).show();
				return;
			}
			dailist = (LinkedList<GmsSecuritycheckEntity>) msg.obj;
			// pageNO is still 1 only for a fresh query; after showList raises it, later replies
			// append to the rows and to biglist.
			if(pageNO == 1) {
				listlayout.removeAllViews();
				biglist.clear();
			}
			// An empty result draws nothing, so a fresh query with no hits leaves the
			// list empty and the title with its previous count.
			if (dailist != null && dailist.size() > 0) {
				for(int i = 0; i < dailist.size(); i++) 
					biglist.add(dailist.get(i));
				// The page count and the total shown in the title are read from the first entry of
				// the page.
				pageCount = Integer.parseInt(dailist.get(0).getPageCount());
				title.setText("安全检查("+dailist.get(0).getTotalSize()+")");
				title.setTextSize(18);
				showList();
			}
		}
	};

	private void getCommunityList(){
		communityList.clear();
		community_Dialog = ProgressDialog.show(SecuritycheckListView.this, "请等待...", "正在查询...", true);
		community_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					// Errors are only logged; the handler runs either way and fills the spinner
					// with whatever was parsed, possibly nothing.
					ParseJson.parseCcgList(ConnectWeb.getConnect(RequestToServer.getCommunity(StaticData.gridno)), communityList);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				communityHandler.sendMessage(m);
			}
		}).start();
	}

	Handler communityHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			community_Dialog.dismiss();
			fillCommunity();
		}
	};

	public void fillCommunity(){
		// Adds a blank choice whose number is also blank, so selecting it gives a non-null number
		// and still runs getCommitteeList.
		communityMap.put("", "");
		
		for(int i = 0; i < communityList.size(); i++){
			GmsGridEntity gmsGridEntity = communityList.get(i);
			String communityName = gmsGridEntity.getCommunityname();
			String communityNo = gmsGridEntity.getCommunityno();
			// The suffix text is stripped from names used as keys; two names that become equal
			// collapse into one entry, and the last number wins.
			communityName = communityName.replaceAll("社区", "");
			communityMap.put(communityName, communityNo);  	//  社区MAP
		}
		
		// HashMap key order is unspecified, so the spinner order need not follow the server's
		// order.
		for (Object key : communityMap.keySet()) {			//MAP转ARRYALST，添加SPINNER
			list_community.add((String)key);
		}  	
		
		sp_community = (Spinner)findViewById(R.id.Spinner_community);
		community_adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list_community);
		community_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_community.setAdapter(community_adapter);
		
		// A Spinner reports its initial selection after setAdapter, so this listener can start a
		// committee load as soon as the spinner is filled.
		sp_community.setOnItemSelectedListener(new OnItemSelectedListener(){				//在SPINNER上加监听器
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {							
				st_community = community_adapter.getItem(arg2);							//得名字
				community_No  = (String)communityMap.get(st_community);					//得号编 
				if(community_No != null){	
					getCommitteeList();
				}
			}			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				arg0.setVisibility(View.VISIBLE);
			}
		});
		
		sp_community.setOnTouchListener(new OnTouchListener() {								//下拉框被按
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		
		sp_community.setOnFocusChangeListener(new OnFocusChangeListener() {					//下拉框被选中
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
	}

	private void getCommitteeList(){
		committeeList.clear();
		committee_Dialog = ProgressDialog.show(SecuritycheckListView.this, "请等待...", "正在查询...", true);
		committee_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					ParseJson.parseCcgList(ConnectWeb.getConnect(RequestToServer.getCommittee(community_No)), committeeList);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				committeeHandler.sendMessage(m);
			}
		}).start();
	}

	Handler committeeHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			committee_Dialog.dismiss();
			fillCommittee();
		}
	};

	public void fillCommittee(){
		// Clearing first makes a new community selection replace the previous committees instead
		// of adding to them.
		list_committee.clear();
		commiteeMap.clear();
		
		for(int i = 0; i < committeeList.size(); i++){
			GmsGridEntity gmsGridEntity = committeeList.get(i);
			String committeeName = gmsGridEntity.getCommitteename();
			String committeeNo = gmsGridEntity.getCommitteeno();
			commiteeMap.put(committeeName, committeeNo); 
		}			
		
		// The blank first item has no key in commiteeMap, so picking it makes the lookup below
		// return null and takes the else branch.
		list_committee.add("");
		for (Object key : commiteeMap.keySet()) {
			list_committee.add((String)key);
		}
		
		sp_committee = (Spinner)findViewById(R.id.Spinner_committee);
		committee_adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list_committee);
		committee_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_committee.setAdapter(committee_adapter);
		
		sp_committee.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {							
				st_committee = committee_adapter.getItem(arg2);								//得名字
				committee_No  = (String)commiteeMap.get(st_committee);						//得号编 
				if(committee_No != null){	
					getGridList();
				}else{
						// With no committee chosen, the grid spinner is rebuilt with only its
						// blank item.
						gridList.clear();
						fillGrid();
				}
			}					
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				arg0.setVisibility(View.VISIBLE);
			}
		});
		
		sp_committee.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		
		sp_committee.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
	}

	private void getGridList(){
		gridList.clear();
		grid_Dialog = ProgressDialog.show(SecuritycheckListView.this, "请等待...", "正在查询...", true);
		grid_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					ParseJson.parseCcgList(ConnectWeb.getConnect(RequestToServer.getGrid(committee_No)), gridList);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				gridHandler.sendMessage(m);
			}
		}).start();
	}

	Handler gridHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			grid_Dialog.dismiss();
			fillGrid();
		}
	};

	public void fillGrid(){
		list_grid.clear();
		gridMap.clear();

		for(int i = 0; i < gridList.size(); i++){
			GmsGridEntity gmsGridEntity = gridList.get(i);
			// The display text comes from the grid manager name and the number from the sort id.
			String gridName = gmsGridEntity.getGridmanagername();	//网格名
			String gridNo = gmsGridEntity.getSortid();				//网格编号
			gridMap.put(gridName, gridNo);
		}

		list_grid.add("");
		for (Object key : gridMap.keySet()) {
			list_grid.add((String)key);
		}

		sp_grid = (Spinner)findViewById(R.id.Spinner_grid);
		grid_adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list_grid);
		grid_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_grid.setAdapter(grid_adapter);

		sp_grid.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {							
				// A grid selection only records grid_No; nothing is queried until the query button
				// or "load more".
				st_grid = grid_adapter.getItem(arg2);					//网格名字						
				grid_No  = (String)gridMap.get(st_grid);				//网格编号 
			}					
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				arg0.setVisibility(View.VISIBLE);
			}
		});

		sp_grid.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		sp_grid.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	@SuppressLint("ResourceAsColor")
	private void showList() {
		// drop the previous page's "load more" row, which sits right after the 20 entries of each page
		if(pageNO!=1)
			listlayout.removeViewAt((pageNO-1)*20);
		// Outer margins of each entry, e.g. 20 pixels at each side on a 1080-pixel-wide screen.
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		param.setMargins(widthPixels/54, 5, widthPixels/54, 5);

		LinearLayout.LayoutParams paramIn = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		paramIn.setMargins(0, 3, 0, 3);					//设置大标签间距
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams textParamLeft = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textParamLeft.setMargins(60,0,0,0);				//设置文字间距

		for(int i = 0;i<dailist.size();i++){
			// Global index of the entry, e.g. page 2, i = 3 gives 23 and the label "No.24". It is
			// valid in biglist because listHandler appended this page before calling showList.
			final int index = (pageNO-1)*20+i;
			LinearLayout lay = new LinearLayout(this);		
			lay.setOrientation(LinearLayout.VERTICAL);
			
			lay.setLayoutParams(param);
			lay.setBackgroundResource(R.drawable.bigboder);			//设置大框背景	
			lay.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {					
					goInfo(index);
				}
			});

			LinearLayout lay6 = new LinearLayout(this);
			lay6.setOrientation(LinearLayout.HORIZONTAL);					//NO./隐患
			lay6.setLayoutParams(paramIn);

			TextView textTile = new TextView(this);
			textTile.setText("No."+((pageNO-1)*20+i+1));
			textTile.setTextSize(18);
			textTile.setTextColor(Color.BLACK);
			textTile.setLayoutParams(textParam);

			String sr=dailist.get(i).getHiddendanger();
			// A text longer than eight characters is cut to its first nine and gets "...", e.g. 12
			// characters become 9 plus "...".
			if(sr.length()>8){
				sr=sr.substring(0,9);
				sr=sr+"...";
			}
			TextView textTile3 = new TextView(this);
			textTile3.setText("   "+sr);
			textTile3.setTextSize(18);
			textTile3.setTextColor(Color.BLACK);
			textTile3.setLayoutParams(textParam);
			lay6.addView(textTile);
			lay6.addView(textTile3);

			LinearLayout lay1 = new LinearLayout(this);
			lay1.setOrientation(LinearLayout.HORIZONTAL);			//单位名/联系人
			lay1.setLayoutParams(paramIn);



			TextView type1 = new TextView(this);
			type1.setText(dailist.get(i).getLinkman());
			type1.setTextSize(15);
			type1.setLayoutParams(textParam);

			TextView type2 = new TextView(this);
			type2.setText(dailist.get(i).getUnitname()+"  ");
			type2.setTextSize(15);
			type2.setLayoutParams(textParam);
			// A button is created for every entry but is set up and added only for the matching
			// role.
			Button b1 = new Button(this);
			if(StaticData.roleName.contains("居委会网格员")){

				b1.setText("删除");
				b1.setTextSize(15);
				b1.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(SecuritycheckListView.this).setCancelable(false).setTitle("是否删除")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {	
							}
						})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {	
								// The id is read from biglist at the global index, so it matches
								// the entry even after more pages have loaded.
								deleteCheck(biglist.get(index).getId(),index);
							}
						}).create().show();
					}
				});

			}
			lay1.addView(type2);				//单位名
			lay1.addView(type1);				//联系人

			if(StaticData.roleName.contains("居委会网格员")){

				lay1.addView(b1);
			}
			LinearLayout lay2 = new LinearLayout(this);
			lay2.setOrientation(LinearLayout.HORIZONTAL);

			lay2.setLayoutParams(paramIn);

			TextView rw2 = new TextView(this);
			rw2.setText(dailist.get(i).getCheckday());
			rw2.setTextSize(15);
			rw2.setLayoutParams(textParam);
			lay2.addView(rw2);
			
			
			
			// Thin grey divider, 2 pixels high, between the header row and the detail rows.
			LinearLayout lay5 = new LinearLayout(this);
			lay5.setMinimumWidth(LayoutParams.FILL_PARENT);
			lay5.setMinimumHeight(2);
			lay5.setBackgroundColor(Color.GRAY);

			lay.addView(lay6);
			lay.addView(lay5);
			lay.addView(lay1);				//存内容一行
			lay.addView(lay2);				//存内容一行
			listlayout.addView(lay);
		}
		// Trailing row after the page: it either loads the next page or says there is no more
		// data.
		LinearLayout lay1 = new LinearLayout(this);
		lay1.setOrientation(LinearLayout.HORIZONTAL);
		lay1.setOrientation(LinearLayout.VERTICAL);
		lay1.setMinimumHeight(43);
		lay1.setGravity(Gravity.CENTER);
		lay1.setLayoutParams(paramIn);
		TextView type1 = new TextView(this);
		type1.setText("点击 查看更多");
		type1.setTextColor(Color.RED);
		type1.setTextSize(15);
		type1.setLayoutParams(textParam);
		lay1.addView(type1);
		// For example, with pageCount 3, page 1 raises pageNO to 2, so a click fetches page 2.
		// After page 3 is drawn, 3 < 3 fails, and the row gets the end text and no click handler.
		if (pageNO < pageCount) {
			lay1.setOnClickListener(new View.OnClickListener() {
				@Override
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

	private void goInfo(int index){
		Intent intent = new Intent(this,WebViewCameraActivity_.class);
		// Relative path with the entry id appended, passed as the "url" extra; the "systemid"
		// extra carries the title text.
		String url = "/gmssecuritycheck/viewGmsSecuritycheck.action?moduleName=ff8080814e34cf1a014e34d25ed10006&id="+biglist.get(index).getId();
		intent.putExtra("url", url);
		intent.putExtra("systemid", "安全检查");
		startActivity(intent);
	}

	private void addCheck(){
		Intent intent = new Intent(this,WebViewCameraActivity_.class);
		// Same path as goInfo, but with a pageId parameter instead of an entry id.
		String url = "/gmssecuritycheck/viewGmsSecuritycheck.action?moduleName=ff8080814e34cf1a014e34d25ed10006&pageId=frmBaseInfo";
		intent.putExtra("url", url);
		intent.putExtra("systemid", "增加安全检查");
		startActivity(intent);
	}

	private void deleteCheck(String id ,int index){
		// Stored in fields so the worker and deleteHandler can read them; a second delete begun
		// before the first reply arrives replaces both values.
		this.businessId = biglist.get(index).getId();
		this.selectedIndex = index;
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					// The response body is not examined; only an exception counts as a failure.
					ConnectWeb.getConnect(RequestToServer.deleteCheck(businessId));
				} catch (Exception e1) {
					e1.printStackTrace();
					m.what = 1;
				}
				deleteHandler.sendMessage(m);
			}
		}).start();
	}
	
	Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Each entry adds exactly one child to listlayout, and each page's "load more" row is
			// removed before the next page's entries go in, so an entry's view position equals its
			// biglist index. The row is hidden rather than removed so positions stay put, and only
			// when the request returns without error.
			if(msg.what == 1) {
				Toast.makeText(SecuritycheckListView.this, "删除失败", Toast.LENGTH_SHORT).show();
				return;
			}
			listlayout.getChildAt(selectedIndex).setVisibility(View.GONE);
		}
	};
	
}
