/*
 * Builds the home screen: a single-page ViewPager whose one page holds a grid of thirteen menu
 * tiles, plus a resident search box and two title-bar buttons. Each tile click maps its grid
 * position to a target screen and passes a "systemid" label, and for the web screens a server
 * path. The private fetch helpers share one pattern: a worker thread does the network call and
 * fills a field (nums, dailist or msglist). It then posts an empty Message to a Handler, which
 * dismisses m_Dialog and rebuilds the views on the main thread. The order of entries in list1 must
 * stay in step with the case numbers in gridViewListener1.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.branevia.bean.MenuButtonEntity;
import com.branevia.bean.OADaiListEntity;
import com.branevia.bean.UserMessageEntity;
import com.branevia.util.ConnectWeb;
import com.branevia.util.MenuAdapter;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

import java.util.ArrayList;
import java.util.List;

public class MainView extends Activity{
	private GridView gv1;
	private Button leftbut;
	private TextView title;
	private Button rightbut;
	private Button addressbtn;
	private Button oadaibanbtn;
	private Button messagebtn;
	private MenuAdapter adapter1;
	/**
	 * Backing list for the grid. The index of each entry is the position passed to
	 * gridViewListener1, so entry 0 opens case 0, entry 7 opens case 7, and so on.
	 */
	private List<MenuButtonEntity> list1;
	/**
	 * Counts parsed from the server by getOANum on a worker thread. Only index 2 is read, by
	 * numHandler. If the request throws before assignment, the field keeps its previous value,
	 * which is null before the first success.
	 */
	private int[] nums;
	/**
	 * One progress dialog shared by all three handlers. Each handler dismisses it, if set, before
	 * touching the views.
	 */
	private ProgressDialog m_Dialog;
	/**
	 * Filled on a worker thread by ParseJson.parseOADaiList and read on the main thread only after
	 * listHandler receives its message.
	 */
	private List<OADaiListEntity> dailist=new ArrayList<OADaiListEntity>();
	private List<UserMessageEntity> msglist=new ArrayList<UserMessageEntity>();
	private TextView daibantitle;
	private LinearLayout listlayout;
	private LinearLayout listlayout_message;
	private TextView messagetitle;
	private ViewPager myViewPager;	
	private List<View> mListViews;
	private LayoutInflater mInflater;
	private MyPagerAdapter myAdapter;
	private View layout1 = null;
	private EditText mobileSearch;
	private ImageView queryWistable1;
	
	private int widthPixels;
	
	private String searchContent ;
	
	/**
	 * Built with the no-argument Handler constructor while the Activity is constructed, so it
	 * binds to the main thread's Looper. That lets it touch views that the worker thread must not
	 * touch.
	 */
	Handler numHandler = new Handler(){
		public void handleMessage(Message msg) {
			if (m_Dialog != null) {
				m_Dialog.dismiss();
			}
			try{
				MenuButtonEntity a1=null;
				// A nonzero count becomes the tile's badge text. A zero count gives an empty
				// string, so no number is shown.
				if(nums[2]!=0){
					a1=new MenuButtonEntity(R.drawable.m3, ""+nums[2], "待阅公文");
				}else{
					a1=new MenuButtonEntity(R.drawable.m3, "", "待阅公文");
				}
				
				// Replaces the eighth tile in place. Removing and then adding at the same index
				// keeps every other tile's position, and with it the click mapping. This needs at
				// least eight entries; otherwise the exception is caught below.
				list1.remove(7);
				list1.add(7,a1);
				
				// Setting the adapter again makes the grid redraw every cell with the updated
				// list.
				adapter1.setList(list1);
				gv1.setAdapter(adapter1);
				gv1.setOnItemClickListener(gridViewListener1);
			}catch(Exception e){
				e.printStackTrace();
			}
		};
	};
	
	/**
	 * Switches on the clicked position (arg2). Adding, removing or reordering tiles in onCreate
	 * means renumbering these cases to match.
	 */
	private android.widget.AdapterView.OnItemClickListener gridViewListener1=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent ;
			// Every case passes a "systemid" label. The web-based cases also pass a "url" holding
			// a server path that starts with "/", with its query parameters already filled in.
			switch (arg2) {
			
			/************************************* 1 走访日志  ****************************************/
				case 0:
					intent = new Intent(MainView.this, DiaryListView.class); // 走访日志代码
					intent.putExtra("systemid", "走访日志");
					startActivity(intent);
				
					break;
			/************************************* 2 群众心声  ****************************************/		
				case 1:
					intent = new Intent(MainView.this, WebViewCameraActivity_.class); // 群众心声代码
					intent.putExtra("url", "/gmsdiaryrecvoice/viewGmsDiaryrecvoice.action?moduleName=8af594e75bc50bc9015bc51f2bd70005&businessId=&currentWorkitemId=&commitorWorkitemId=&instProcessId=&isOver=&roleName=initiator");
					intent.putExtra("systemid", "群众心声");
					startActivity(intent);
					break;
			/************************************* 3 政务承办  ****************************************/
				case 2:
					// Cases 2 and 3 open the same list screen and differ only in the "agencytype"
					// extra, which tells that screen which kind of items to show.
					intent = new Intent(MainView.this, AgencyListView.class); // 政务承办代码
					intent.putExtra("systemid", "政务承办");
					intent.putExtra("agencytype", "政务承办");
					startActivity(intent);
					break;
			/************************************* 4 为民帮办  ****************************************/
				case 3:
					intent = new Intent(MainView.this, AgencyListView.class); // 为民帮办代码
					intent.putExtra("systemid", "为民帮办");
					intent.putExtra("agencytype", "为民帮办");
					startActivity(intent);
					break;
			/************************************* 5 团队活动  ****************************************/
				case 4:
					intent = new Intent(MainView.this, WebViewCameraActivity_.class); // 团队活动代码
					intent.putExtra("url", "/gmsactivity/viewGmsActivity.action?moduleName=8af594e4530db94701530dc6882e0004");
					intent.putExtra("systemid", "团队活动");
					startActivity(intent);
					break;
			/************************************* 6 基础数据  ****************************************/
				case 5:
					intent = new Intent(MainView.this, WebViewCameraActivity_.class); // 基础数据代码
					intent.putExtra("url", "/gmsgrid/gridManager.action?moduleName=ff8080814d8e06c3014d8e1029990007");
					intent.putExtra("systemid", "基础数据");
					startActivity(intent);
					break;
			/************************************* 7 安全检查  ****************************************/
				case 6:
					intent = new Intent(MainView.this, WebViewCameraActivity_.class); // 安全检查代码
					intent.putExtra("url", "/gmseventreport/viewGmsEventreport_sec.action?moduleName=8af594e4530e8e3c01531053d68d0017&businessId=&currentWorkitemId=&commitorWorkitemId=&instProcessId=&roleName=&isOver=");
					intent.putExtra("systemid", "安全检查");
					startActivity(intent);
					break;
			/************************************* 8 城市管理  ****************************************/
				case 7:
					intent = new Intent(MainView.this, WebViewCameraActivity_.class); // 城市管理代码
					intent.putExtra("url", "/gmseventreport/viewGmsEventreport_city.action?moduleName=8af594e4530db94701530dd14ffc0008&businessId=&currentWorkitemId=&commitorWorkitemId=&instProcessId=&roleName=&isOver=");
					intent.putExtra("systemid", "城市管理");
					startActivity(intent);
					break;
			/************************************* 9 市场监督  ****************************************/
				case 8:
					intent = new Intent(MainView.this, WebViewCameraActivity_.class); // 市场监督代码
					intent.putExtra("url", "/gmseventreport/viewGmsEventreport_shichang.action?moduleName=8af594e4530e8e3c0153105474230018&businessId=&currentWorkitemId=&commitorWorkitemId=&instProcessId=&roleName=&isOver=");
					intent.putExtra("systemid", "市场监督");
					startActivity(intent);
					break;
			/************************************* 10 综治维稳  ****************************************/
				case 9:
					intent = new Intent(MainView.this, WebViewCameraActivity_.class); // 综治维稳代码
					intent.putExtra("url", "/gmseventreport/viewGmsEventreport_zongzhi.action?moduleName=8af594e4530e8e3c01531051fa810015&businessId=&currentWorkitemId=&commitorWorkitemId=&instProcessId=&roleName=&isOver=");
					intent.putExtra("systemid", "综治维稳");
					startActivity(intent);
					break;
			/************************************* 11 环境保护  ****************************************/
				case 10:
					intent = new Intent(MainView.this, WebViewCameraActivity_.class); // 环境保护代码
					intent.putExtra("url", "/gmseventreport/viewGmsEventreport_huanjing.action?moduleName=8af594e4530e8e3c0153105319e30016&businessId=&currentWorkitemId=&commitorWorkitemId=&instProcessId=&roleName=&isOver=");
					intent.putExtra("systemid", "环境保护");
					startActivity(intent);
					break;
			/************************************* 12 事件查询  ****************************************/
				case 11:
					intent = new Intent(MainView.this, WebViewCameraActivity_.class); // 事件查询代码
					intent.putExtra("url", "/gmseventreport/listGmsEventreport.action?pageId=frmQuery&moduleName=8af594e54efb090b014efb2d267e0090");
					intent.putExtra("systemid", "事件查询");
					startActivity(intent);
					break;
			/************************************* 13 草稿箱  ****************************************/
				case 12:
					intent = new Intent(MainView.this, WebViewCameraActivity_.class); // 草稿箱代码
					intent.putExtra("url", "/businessworkitem/noSendList.action?moduleName=4028802f0cd33740010cd758c0920009");
					intent.putExtra("systemid", "未报事件");
					startActivity(intent);
					break;
				// A position outside 0 to 12 does nothing.
				default:
					break;
			}
		}
	};	
	
	/**
	 * The message carries no data; it only signals that the worker has finished filling dailist.
	 * The list is then drawn on the main thread.
	 */
	Handler listHandler = new Handler(){
		public void handleMessage(Message msg) {
			if (m_Dialog != null) {
				m_Dialog.dismiss();
			}
			showList();
		};
	};
	
	/**
	 * The same signal pattern as listHandler, but for msglist and the notice section.
	 */
	Handler msglistHandler = new Handler(){
		public void handleMessage(Message msg) {
			if (m_Dialog != null) {
				m_Dialog.dismiss();
			}
			showmsgList();
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginView.joinMainLogin();
		// requestWindowFeature must run before setContentView; Android throws if a window feature
		// is requested after content has been added.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainview);
		leftbut=(Button) this.findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the shared exit flag before finishing, just as the back key does in
				// onKeyDown.
				StaticData.exit=true;
				MainView.this.finish();
			}
			
		});
		title=(TextView) this.findViewById(R.id.navtitle);
		title.setText(R.string.main_view_title);
		// 办公（党建平台）宫格：待办、已办、待阅公文，通知公告，通讯录，个人设置等
		rightbut=(Button) this.findViewById(R.id.rightbutton);
		rightbut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainView.this, MainActivity.class));
			}
		});
		
		mListViews = new ArrayList<View>();
		mInflater = getLayoutInflater();
		
		// The grid lives in this inflated page, not in the activity's own layout. The inflater is
		// given no parent; the pager adds the page later through instantiateItem.
		layout1 = mInflater.inflate(R.layout.layout1, null);			
		mListViews.add(layout1);
		
		myAdapter = new MyPagerAdapter();
		// This id is read from a different R class than the app's own resources.
		myViewPager = (ViewPager) findViewById(io.rong.callkit.R.id.viewpager);		
		myViewPager.setAdapter(myAdapter);
		myViewPager.setCurrentItem(0);

		// The grid is looked up inside layout1. At this point the pager may not have attached the
		// page yet, so the activity's findViewById would not reach it.
		gv1=(GridView) layout1.findViewById(R.id.GridView1);
		list1=new ArrayList<MenuButtonEntity>();
		
		MenuButtonEntity a1=new MenuButtonEntity(R.drawable.m1, "", "走访日志");					//走访日志
		MenuButtonEntity a21 = new MenuButtonEntity(R.drawable.m17, "", "群众心声");               //群众心声
		MenuButtonEntity a2 = new MenuButtonEntity(R.drawable.m7, "", "政务承办");               //政务承办
		MenuButtonEntity a3 = new MenuButtonEntity(R.drawable.m3, "", "为民帮办");               //为民帮办
		MenuButtonEntity a4=new MenuButtonEntity(R.drawable.m12, "", "团队活动");	                //团队活动
		MenuButtonEntity a6=new MenuButtonEntity(R.drawable.m5, "", "基础数据");	                //基础数据
		MenuButtonEntity a8=new MenuButtonEntity(R.drawable.m2, "", "安全检查");              //安全检查
		MenuButtonEntity a9=new MenuButtonEntity(R.drawable.m16, "", "城市管理");			        //城市管理
		MenuButtonEntity a10=new MenuButtonEntity(R.drawable.m13, "", "市场监督");	            //市场监督
		MenuButtonEntity a11=new MenuButtonEntity(R.drawable.m14, "", "综治维稳");	            //综治维稳
		MenuButtonEntity a12=new MenuButtonEntity(R.drawable.m15, "", "环境保护");	            //环境保护
		MenuButtonEntity a17=new MenuButtonEntity(R.drawable.m10, "", "事件查询");			        //事件查询		
		MenuButtonEntity a5=new MenuButtonEntity(R.drawable.m6, "", "草稿箱");					//草稿箱
		
		// The order of these adds fixes the positions 0 to 12 used by the switch in
		// gridViewListener1.
		list1.add(a1);//走访日志
		list1.add(a21);//群众心声
		list1.add(a2);//政务承办
		list1.add(a3);//为民帮办
		list1.add(a4);//团队活动
		list1.add(a6);//基础数据
		list1.add(a8);//安全检查
		list1.add(a9);//城市管理
		list1.add(a10);//市场监督
		list1.add(a11);//综治维稳
		list1.add(a12);//环境保护
		list1.add(a17);//事件查询	
		list1.add(a5);//草稿箱
		
		adapter1=new MenuAdapter(this);
		adapter1.setList(list1);
		gv1.setAdapter(adapter1);
		gv1.setOnItemClickListener(gridViewListener1);	

		// Only one page exists, so the page-change callbacks are left empty.
		myViewPager.setOnPageChangeListener(new OnPageChangeListener(){
			public void onPageScrollStateChanged(int arg0) {
			}
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			public void onPageSelected(int arg0) {
			}
			
		});
		
		// Keeps the first element of the array returned by StaticData.getPX.
		widthPixels = StaticData.getPX(this)[0];
		
		/** 居民查询 */
		mobileSearch = (EditText)this.findViewById(R.id.mobileSearch);
		mobileSearch.setVisibility(View.VISIBLE);
		queryWistable1 = (ImageView)this.findViewById(R.id.searchbtn);
		queryWistable1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The text is trimmed, but an empty query still launches the search screen.
				// RequestToServer.getWistable1List builds the URL from whatever text remains.
				searchContent = mobileSearch.getText().toString().trim();	
				Intent intent = new Intent(MainView.this, WebViewCameraActivity_.class);
				intent.putExtra("url", RequestToServer.getWistable1List(searchContent));
				intent.putExtra("systemid", "搜索居民信息");
				startActivity(intent);
				
			}
		});
		
		
	}

	@Override
	protected void onResume() {
		// Changes reRetNum only when it is 0, setting it to 1; any other value is left alone.
		if(StaticData.reRetNum==0){
			StaticData.reRetNum=1;
		}
		super.onResume();
	}
	
	private void getOANum(){
		m_Dialog = ProgressDialog.show(MainView.this, "请等待...", "正在查询...", true);
		// A cancelable dialog can be dismissed by the user. The worker still runs and posts its
		// message afterwards.
		m_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message m=new Message();
				try {
					// The network call runs on the worker thread because Android does not allow
					// network access on the main thread.
					nums=ParseJson.parseOANum(ConnectWeb.getConnect(RequestToServer.getOANum(StaticData.nowUser.getUserid())));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The message is sent even after an exception, so the handler always runs and the
				// dialog is always dismissed.
				numHandler.sendMessage(m);
			}
		}).start();
	}
	
	private void getList(){
		// The list and its old rows are cleared on the main thread before the worker starts. The
		// worker then appends into this same list.
		dailist.clear();
		listlayout.removeAllViews();//清空listlayout
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message m=new Message();
				try {
					ParseJson.parseOADaiList(ConnectWeb.getConnect(RequestToServer.getOADaiList(StaticData.nowUser.getUserid())), dailist);
				} catch (Exception e) {
					e.printStackTrace();
				}
				listHandler.sendMessage(m);
			}
		}).start();
	}
	
	/**
	 * Draws up to five pending-task rows, each followed by a thin separator, into listlayout, and
	 * sets the section title from dailist.
	 */
	private void showList(){
		LayoutParams param=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		LayoutParams paramIn=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		paramIn.setMargins(15, 20, 10, 10);
		LayoutParams textParam=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LayoutParams textParamLine=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textParamLine.setMargins(10, 0, 0, 0);
		// The separator's height is a fixed 4 pixels. Its left and right margins are then
		// overridden field by field after the setMargins call.
		textParamLine.height=4;
		textParamLine.leftMargin=10;
		textParamLine.rightMargin=50;
		// The title shows the full count while the rows are capped below. For example, 8 items
		// give a "(8)" title and five rows.
		if(dailist.size()!=0){
			daibantitle.setText("待办任务("+dailist.size()+")");
		}else{
			daibantitle.setText("待办任务");
		}
		// k is the smaller of the list size and 5. For example, 3 items give k = 3, and 12 items
		// give k = 5.
		int k=dailist.size()<5?dailist.size():5;
		for(int i=0;i<k;i++){
			// The final copy lets each row's click listener open the item it was built for.
			final int index=i;
			LinearLayout lay=new LinearLayout(this);
			lay.setOrientation(LinearLayout.HORIZONTAL);
			lay.setLayoutParams(param);
			lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					goInfo(index);
				}
			});
			TextView textTile=new TextView(this);
			String text1=dailist.get(i).getTitle();
			String text1_split;
			// Titles longer than 10 characters are cut short. For example, a 13-character title
			// becomes its first 10 characters plus "...", while a title of exactly 10 characters
			// is left as it is.
			if(text1.length()>10){
				text1_split=text1.substring(0,10)+"...";
			}else{
				text1_split=text1;
			}
			textTile.setText(text1_split);
			textTile.setTextSize(16);
			textTile.setLayoutParams(paramIn);
			
			LinearLayout lay3=new LinearLayout(this);
			lay3.setOrientation(LinearLayout.HORIZONTAL);
			lay3.setLayoutParams(paramIn);
			TextView person2=new TextView(this);
			String name=dailist.get(i).getCommitorName();
			person2.setText("("+name+")");
			person2.setTextSize(14);
			person2.setLayoutParams(textParam);
			
			lay3.addView(person2);
			lay.addView(textTile);
			lay.addView(lay3);
			listlayout.addView(lay);
			
			//分隔线
			LinearLayout layline=new LinearLayout(this);
			layline.setOrientation(LinearLayout.HORIZONTAL);
			layline.setLayoutParams(textParamLine);
			
			View lineView=new View(this);
			lineView.setBackgroundColor(Color.parseColor("#EDEDED"));
			
			layline.addView(lineView);
			listlayout.addView(layline);
		}	
	}

	/**
	 * Renames query parameters with a plain substring replace and then appends the role. For
	 * example, "a?processInstanceId=5&workitemId=9" becomes
	 * "a?instProcessId=5&currentWorkitemId=9&roleName=R".
	 */
	private void goInfo(int index){
		String url=dailist.get(index).getUrl();
		// String.replace changes every occurrence of the text anywhere in the URL, not only
		// occurrences in parameter names.
		url=url.replace("processInstanceId", "instProcessId");
		url=url.replace("workitemId", "currentWorkitemId");
		url=url+"&roleName="+dailist.get(index).getRoleName();
		Intent intent = new Intent(MainView.this, WebViewCameraActivity_.class);
		intent.putExtra("url", url);
		intent.putExtra("systemid", dailist.get(index).getProcessName());
		startActivity(intent);
	}
	
	/**
	 * The same clear-then-fetch sequence as getList, but for notices, with msglistHandler as the
	 * completion signal.
	 */
	private void getList_message(){
		msglist.clear();
		listlayout_message.removeAllViews();//清空listlayout
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message m=new Message();
				try {
					ParseJson.parseUserMsgList(ConnectWeb.getConnect(RequestToServer.getUserMsgList(StaticData.nowUser.getUserid())), msglist);					
				} catch (Exception e) {
					e.printStackTrace();
				}
				msglistHandler.sendMessage(m);
			}
		}).start();
	}
	
	/**
	 * Mirrors showList for notices. The differences are smaller top margins, a 20-pixel separator
	 * inset on each side, and the sender name in brackets.
	 */
	private void showmsgList(){
		LayoutParams param=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		LayoutParams paramIn=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		paramIn.setMargins(10, 0, 10, 10);
		LayoutParams textParam=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LayoutParams textParamLine=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textParamLine.setMargins(10, 0, 0, 0);
		textParamLine.height=4;
		textParamLine.leftMargin=20;
		textParamLine.rightMargin=20;
		
		if(msglist.size()!=0){
			messagetitle.setText("通知公告("+msglist.size()+")");
		}else{
			messagetitle.setText("通知公告");
		}
		// The notice rows are capped at five in the same way as the task rows.
		int k=msglist.size()<5?msglist.size():5;
		for(int i=0;i<k;i++){
			final int index=i;
			LinearLayout lay=new LinearLayout(this);
			lay.setOrientation(LinearLayout.HORIZONTAL);
			lay.setLayoutParams(param);
			lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					goInfo_message(index);
				}
			});
			TextView textTile=new TextView(this);
			
			String text1=msglist.get(i).getTitle();
			String text1_split;
			if(text1.length()>10){
				text1_split=text1.substring(0,10)+"...";
			}else{
				text1_split=text1;
			}
			textTile.setText(text1_split);
			
			textTile.setTextSize(16);
			textTile.setLayoutParams(paramIn);
			
			LinearLayout lay1=new LinearLayout(this);
			lay1.setOrientation(LinearLayout.HORIZONTAL);
			lay1.setLayoutParams(paramIn);
			TextView type2=new TextView(this);
			type2.setText("("+msglist.get(i).getSenderName()+")");
			type2.setTextSize(14);
			type2.setLayoutParams(textParam);
			
			lay1.addView(type2);
			lay.addView(textTile);
			lay.addView(lay1);
			listlayout_message.addView(lay);
			
			//分隔线
			LinearLayout layline=new LinearLayout(this);
			layline.setOrientation(LinearLayout.HORIZONTAL);
			layline.setLayoutParams(textParamLine);
			
			View lineView=new View(this);
			lineView.setBackgroundColor(Color.parseColor("#EDEDED"));
			
			layline.addView(lineView);
			listlayout_message.addView(layline);
		}	
	}
	
	/**
	 * Passes the notice's content, id and sender name as extras, so the detail screen does not
	 * need to fetch them again.
	 */
	private void goInfo_message(int index){
		Intent intent = new Intent(MainView.this, MessageInfoView.class);
		intent.putExtra("info", msglist.get(index).getContent());
		intent.putExtra("id", msglist.get(index).getId());
		intent.putExtra("sender", msglist.get(index).getSenderName());
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed (true is returned), sets the exit flag and finishes. Every
		// other key goes to the default handling.
		boolean r=true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			StaticData.exit=true;
			MainView.this.finish();
		}else{
			r=super.onKeyDown(keyCode, event);
		}
		return r;
	}

	/**
	 * Serves the views held in mListViews as pages. This uses the View-container overloads of
	 * PagerAdapter.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position,
				Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves no state of its own for this adapter.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	
}
