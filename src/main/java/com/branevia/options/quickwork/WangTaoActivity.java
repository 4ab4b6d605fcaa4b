/*
 * Builds a paged grid menu of categories whose list and title are picked by the "systemid" intent
 * extra. onCreate turns each category into a ContentItem, initData splits those items into pages
 * of PAGE_SIZE, and addGridView makes one two-column DragGridView per page inside the
 * ScrollLayout. Page count, current page and the page-change flag live in static Configure fields
 * shared with the drag views. Tapping a cell opens a video or web screen for the item's target,
 * and dragging an item onto another page swaps it with the item it lands on.
 */
package com.branevia.options.quickwork;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.branevia.domain.ContentItem;
import com.branevia.options.quickwork.todo.VideoViewActivity;
import com.branevia.options.quickwork.todo.WebViewActivity;
import com.branevia.service.Category;
import com.branevia.util.Configure;
import com.branevia.util.Data;
import com.branevia.util.MyApplication;
import com.branevia.utilehelp.UtilHelp;
import com.branevia.view.DragGridAdapter;
import com.branevia.view.DragGridView;
import com.branevia.view.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

public class WangTaoActivity extends Activity {
	
	/**
	 * Items for all pages in category order; each item's id is its index in this list.
	 */
	private ArrayList<ContentItem> everyPageDate = new ArrayList<ContentItem>();


	private LinearLayout.LayoutParams param;
	private ScrollLayout main_ScrollLayout;
	public static final int PAGE_SIZE = 8;

	private ArrayList<DragGridView> gridviews = new ArrayList<DragGridView>();
	/**
	 * Per-page sublists of everyPageDate built by initData; they stay null when there are no
	 * items, and drag swaps edit them in place.
	 */
	private ArrayList<ArrayList<ContentItem>> lists;
	private View view;
	private boolean finishCount = false;
	/**
	 * Set to the running instance in onCreate so other code can reach it statically.
	 */
	public static WangTaoActivity activity = null;
	private TextView title;
	private ProgressDialog progressDialog;
	private List<Category> categeoryList = new ArrayList<Category>();
	private String SystemName="";
	private Handler finishHandler = new Handler(){
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			finish();
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(this).inflate(R.layout.main, null);
		
		activity = this;
		MyApplication.getInstance().addActivity(this);	//存入容器
		
		// Chooses the category set below; an id other than the three handled leaves categeoryList
		// empty and the title shows the raw id.
		SystemName = this.getIntent().getStringExtra("systemid");
		title = (TextView)view.findViewById(R.id.menu_title);
		title.setText(SystemName);
		if(SystemName.equals("wangtao")){
			categeoryList = UtilHelp.getCategory_w();
			title.setText("网淘义工");
		}
		if(SystemName.equals("personal")){
			categeoryList = UtilHelp.getCategory_p();
			title.setText("个人空间");
		}
		if(SystemName.equals("zaixian")){
			categeoryList = UtilHelp.getCategory_z();
			title.setText("在线学院");
		}
		// Content must be set before initView, which looks up main_ScrollLayout through the
		// activity's findViewById.
		this.setContentView(view);
		for(int i=0;i<categeoryList.size();i++){
			Category category = categeoryList.get(i);
			ContentItem contentItem = new ContentItem();
			contentItem.setId(i);
			// The icon is taken from a fixed array by position, so that array needs an entry for
			// every category index.
			contentItem.setIcon(Data.MainItems_icon[i]);
			contentItem.setText(category.getName());
			contentItem.setUrl(category.getTarget());
			everyPageDate.add(contentItem);
		}
		// With no categories the user gets a toast; countPages then becomes 0, so the loop below
		// adds no page.
		if(everyPageDate.size()==0){
			Toast.makeText(this, "网络有点不给力哦", Toast.LENGTH_LONG).show();
		}
		// Order matters: initView finds the scroll layout, initData sets Configure.countPages and
		// lists, and only then can the loop add one grid per page.
		initView();
		initData();

		for (int i = 0; i < Configure.countPages; i++) {
			main_ScrollLayout.addView(addGridView(i));

		}
		main_ScrollLayout
		.setPageListener(new ScrollLayout.PageListener() {

			@Override
			public void page(int page) {
				setCurrentPage(page);
			}
		});
	}

	protected void onResume() {
		super.onResume();
		int bgId = getSharedPreferences("skin", 0)
				.getInt("bgId", R.drawable.loginbg);

	};

	/**
	 * 初始化视图
	 */
	public void initView() {

		main_ScrollLayout = (ScrollLayout) findViewById(R.id.main_ScrollLayout);
		Configure.inits(this);

		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// This one params object is shared by every page's grid, so all pages get the same
		// margins.
		param.rightMargin = 100;
		param.leftMargin = 20;
	}

	/**
	 * 初始化将要显示的数据
	 */
	public void initData() {
		// Float division lets ceil count a partial last page: 11 items give 11 / 8.0 = 1.375, so 2
		// pages.
		Configure.countPages = (int)Math.ceil(everyPageDate.size()/(PAGE_SIZE+0f));// 计算屏幕总数
		if (Configure.countPages == 0)
			;
		else {
			lists = new ArrayList<ArrayList<ContentItem>>();
			for (int i = 0; i < Configure.countPages; i++) {
				// The inner bound is the smaller of (i + 1) * PAGE_SIZE and the item count; with
				// 11 items page 0 takes indexes 0 to 7 and page 1 takes 8 to 10.
				lists.add(new ArrayList<ContentItem>());
				// 每页最多显示 PAGE_SIZE 个项目
				for (int j = i * PAGE_SIZE; j < ((i + 1) * PAGE_SIZE > everyPageDate
						.size() ? everyPageDate.size()
								: (i + 1) * PAGE_SIZE); j++) {
					lists.get(i).add(everyPageDate.get(j));// 这个用于显示DragAdatpter上面的布局
				}

			}
		}
	}

	/**
	 * 将拖动的GridView加入到这个LinearLayout中
	 * 
	 * @param pageIndex
	 */
	public LinearLayout addGridView(final int pageIndex) {
		LinearLayout  linear = new LinearLayout(this);
		
		final DragGridView gridView = new DragGridView(this);
		

		// pageIndex selects this page's sublist.
		gridView.setAdapter(new DragGridAdapter(this, lists.get(pageIndex)));
		gridView.setNumColumns(2);
		// 设置每个GRIDVIEW的点击事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String str = lists.get(pageIndex).get(position).getText();
				DragGridView d = (DragGridView) parent;
				Intent intent = null;
				ContentItem contentItem = (ContentItem) d.getItemAtPosition(position);
				// Items under "zaixian" open the video player; every other system opens the web
				// view, both given the item's url and the system id.
				if(SystemName.equals("zaixian")){
					intent = new Intent(WangTaoActivity.this,VideoViewActivity.class);
				}else{
					intent = new Intent(WangTaoActivity.this,WebViewActivity.class);
				}
				if (intent != null){
					intent.putExtra("url", contentItem.getUrl());
					intent.putExtra("systemid", SystemName);
					startActivity(intent);
					overridePendingTransition(R.anim.anim_fromright_toup6,R.anim.anim_down_toleft6);
				}
			}
		});
		gridView.setSelector(R.drawable.gridview_selector_null);
		gridView.setPageListener(new DragGridView.G_PageListener() {
			@Override
			public void page(int where, int to) {
				switch (where) {
				// Only code 0 is handled: the layout scrolls to page to, and 800 ms later
				// Configure.isChangingPage is cleared so another page change can start.
				case 0:
					main_ScrollLayout.snapToScreen(to);
					setCurrentPage(to);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Configure.isChangingPage = false;
						}
					}, 800);
					break;
				}
			}

		});
		gridView.setOnItemChangeListener(new DragGridView.G_ItemChangeListener() {
			// Swaps item from on page curentPage - direction with item to on the current page.
			// Inserting at from pushes the old item to from + 1, which is then removed, so page
			// sizes stay the same; e.g. with curentPage 1 and direction 1, page 0 slot from gets
			// page 1's item to and page 1 slot to gets the saved item.
			@Override
			public void change(int from, int to, int direction) {
				// 计算动态数据时要总数据移动
				ContentItem contentItem = lists.get(Configure.curentPage
						- direction).get(from);// 获取将要交换的数据
				lists.get(Configure.curentPage - direction).add(
						from,
						lists.get(Configure.curentPage).get(
								to));
				lists.get(Configure.curentPage - direction).remove(from + 1);// 替换另一页中的项目
				lists.get(Configure.curentPage).add(to,
						contentItem);
				lists.get(Configure.curentPage).remove(to + 1);// 替换当前页中的项目
				// 通知数据改变
				((DragGridAdapter) gridviews.get(Configure.curentPage - direction)
						.getAdapter()).notifyDataSetChanged();
				((DragGridAdapter) gridviews.get(Configure.curentPage).getAdapter())
						.notifyDataSetChanged();
			}
		});
		// Grids are appended as the pages are built in ascending order, so gridviews index equals
		// page index, which the swap listener relies on to refresh both adapters.
		gridviews.add(gridView);
		linear.addView(gridView, param);

		return linear;
	}

	/*
	 * 页面切换时回调，当前不做处理
	 */
	public void setCurrentPage(int page) {
	}


}
