/*
 * Builds a home screen of launcher tiles from parallel arrays in Data, splits them into pages of
 * eight, and shows each page as a two-column drag-enabled grid inside a horizontally scrolling
 * layout. onCreate first fills the flat tile list, then calls initView and initData, and only then
 * creates the grids, because addGridView reads the per-page lists by index. Tapping a tile starts
 * an activity chosen either by the class name stored on the tile or by matching the tile's text.
 * Dragging a tile onto another page swaps the two items between the page lists.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.branevia.options.SlidingMenuControlActivity;
import com.branevia.options.quickwork.OnlineActivity;
import com.branevia.options.quickwork.WangTaoActivity;
import com.branevia.options.quickwork.todo.DaibanActivity;
import com.branevia.options.quickwork.todo.WebViewActivity;
import com.branevia.service.MobileApplication;
import com.branevia.util.Configure;
import com.branevia.util.Data;
import com.branevia.view.dialog.IsDownLoadDialog;

import java.util.ArrayList;

public class MainActivity extends Activity {
	private ScrollLayout main_ScrollLayout;
	public static final int PAGE_SIZE = 8;
	private LinearLayout.LayoutParams param;
	/**
	 * Flat list of all tiles in display order; initData slices it into pages.
	 */
	private ArrayList<ContentItem> everyPageDate = new ArrayList<ContentItem>();
	/**
	 * Per-page sublists, each holding at most PAGE_SIZE items; it stays null when there are no
	 * tiles, and in that case countPages is 0 and no grid is built.
	 */
	private ArrayList<ArrayList<ContentItem>> lists;
	/**
	 * Grids in page order, so an index here matches the same index in lists, because addGridView
	 * appends exactly one grid per page in order.
	 */
	private ArrayList<DragGridView> gridviews = new ArrayList<DragGridView>();
	private TextView title;
	private ProgressDialog progressDialog;
	private boolean finishCount = false;
	/**
	 * Closes the progress dialog and ends the activity when a message arrives, so progressDialog
	 * must be set before any message is sent.
	 */
	private Handler finishHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			finish();
		}
	};

	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static MainActivity activity;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(this).inflate(R.layout.main, null);
		title = (TextView) view.findViewById(R.id.menu_title);
		title.setText("党建平台");
		setContentView(view);
		activity = MainActivity.this;
		// Registers the activity in the app-wide list; onDestroy removes it again.
		MobileApplication.allActivity.add(this);

		for (int i = 0; i < Data.MainItems.length; i++) {
			ContentItem item = new ContentItem();
			item.setId(i);

			item.setIcon(Data.MainItems_icon[i]);
			item.setText(Data.MainItems[i]);
			everyPageDate.add(item);
		}
		for (int i = 0; i < Data.OAItems.length; i++) {
			ContentItem item = new ContentItem();
			item.setId(Data.MainItems.length + i);
			item.setIcon(Data.OAItems_icon[i]);
			item.setText(Data.OAItems[i]);
			item.setUrl(Data.OAItems_view[i].getName());
			item.setFrom(i < Data.OAItems_todoType.length ? Data.OAItems_todoType[i] : "");
			everyPageDate.add(item);
		}
		startService(new Intent(this, MessageService.class));
		 // The list is empty only when both source arrays are empty.
		 if (everyPageDate.size() == 0) {
		 Toast.makeText(MainActivity.this, "网络有点不给力哦",
		 Toast.LENGTH_LONG).show();
		 }
		initView();
		initData();

		for (int i = 0; i < Configure.countPages; i++) {
			main_ScrollLayout.addView(addGridView(i));
		}
		main_ScrollLayout.setPageListener(new ScrollLayout.PageListener() {

			@Override
			public void page(int page) {
				setCurrentPage(page);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = getSharedPreferences("skin", MODE_PRIVATE);

		int id = preferences.getInt("bgId", R.drawable.loginbg);
	}

	public void initView() {
		main_ScrollLayout = (ScrollLayout) findViewById(R.id.main_ScrollLayout);
		Configure.inits(this);
		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		/*
		 * 设置GridView分页显示的间隔，两个gridview之间的距离
		 */
		param.rightMargin = 100;
		param.leftMargin = 20;

	}

	public void initData() {

		// Rounds up, so 19 tiles give 19 / 8 = 2.375, which becomes 3 pages.
		Configure.countPages = (int) Math.ceil(everyPageDate.size() * 1.0f / PAGE_SIZE);
		if (Configure.countPages != 0) {
			lists = new ArrayList<ArrayList<ContentItem>>();
			for (int i = 0; i < Configure.countPages; i++) {
				lists.add(new ArrayList<ContentItem>());
				// The upper bound is min((i + 1) * 8, size); with 19 tiles, page 2 takes indices
				// 16 to 18.
				for (int j = i * PAGE_SIZE; j < ((i + 1) * PAGE_SIZE > everyPageDate.size() ? everyPageDate.size() : (i + 1) * PAGE_SIZE); j++) {
					lists.get(i).add(everyPageDate.get(j));
				}
			}
		}
	}

	public LinearLayout addGridView(final int pageIndex) {

		LinearLayout linear = new LinearLayout(this);
		final DragGridView gridView = new DragGridView(this);
		// The adapter wraps the page's own list, so changes made to lists appear after
		// notifyDataSetChanged.
		gridView.setAdapter(new DragGridAdapter(this, lists.get(pageIndex)));
		gridView.setNumColumns(2);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String Systemid = "systemid";
				String SystemName = "";
				String text = lists.get(pageIndex).get(position).getText();
				Intent intent = null;

				ContentItem clicked = lists.get(pageIndex).get(position);
				// Tiles that carry a class name take priority over the others. Main tiles are
				// matched by their text against fixed positions in Data.MainItems, so reordering
				// that array or giving two tiles the same text changes which branch runs.
				if (clicked.getUrl() != null) {
					intent = new Intent().setClassName(MainActivity.this, clicked.getUrl());
					intent.putExtra("todoType", clicked.getFrom());
				} else if (Data.MainItems[0].equals(text)) {

					intent = new Intent(MainActivity.this, DaibanActivity.class);

				} else if (Data.MainItems[1].equals(text)) {
					intent = new Intent(MainActivity.this, WangTaoActivity.class);
					// SystemName reaches the launched activity as the systemid extra in the shared
					// launch step below.
					SystemName = "personal";

				} else if (Data.MainItems[2].equals(text)) {
					intent = new Intent(MainActivity.this, WangTaoActivity.class);
					SystemName = "wangtao";

				} else if (Data.MainItems[3].equals(text)) {
					intent = new Intent(MainActivity.this, OnlineActivity.class);
					SystemName = "zaixian";

				} else if (Data.MainItems[4].equals(text)) {
					intent = new Intent(MainActivity.this, SlidingMenuControlActivity.class);

				} else if (Data.MainItems[5].equals(text)) {
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					String url = "/activity/addActivity.action";
					intent.putExtra("url", url);
					intent.putExtra(Systemid, SystemName);

				} else if (Data.MainItems[6].equals(text)) {
					intent = new Intent(MainActivity.this, WebViewActivity.class);
					String url = "/activity/listActivity.action?moduleName=4028808c451cc0dc01451cc3a5cf0007";
					intent.putExtra("url", url);
					intent.putExtra(Systemid, SystemName);
				} else if (Data.MainItems[7].equals(text)) {
					String oaname = "10000000000";
					String oapwd = "PASSWORD_PLACEHOLDER";

					// Launch the external Qixin app directly; offer a download if it is missing
					ComponentName componetName = new ComponentName("com.jiahe.qixin", "com.jiahe.qixin.ui.WelcomeActivity");
					try {

						System.out.println("--------找到！！！----------");

						// startActivity throws when the component is not installed, and the catch
						// block then offers the download dialog instead.
						intent = new Intent();
						intent.putExtra("LoginNo", oaname);
						intent.putExtra("PassWord", oapwd);
						intent.setComponent(componetName);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						IsDownLoadDialog isDownLoadDialog = new IsDownLoadDialog(MainActivity.this);
						isDownLoadDialog.show();
					}
					// Clearing the intent keeps the shared launch step from starting the activity
					// a second time.
					intent = null;

				}

				// A tile that matches no branch does nothing. The session id is forwarded from the
				// intent that started this activity.
				if (null != intent) {
					intent.putExtra("sessionid", getIntent().getStringExtra("sessionid"));
					intent.putExtra(Systemid, SystemName);
					startActivity(intent);
					overridePendingTransition(R.anim.anim_fromright_toup6, R.anim.anim_down_toleft6);
				}

			}
		});
		gridView.setSelector(R.drawable.gridview_selector_null);
		gridView.setPageListener(new DragGridView.G_PageListener() {

			@Override
			public void page(int page, int page_change) {
				// Only code 0 is handled: the scroll layout snaps to the page given by
				// page_change, and after 800 ms isChangingPage is cleared so that another page
				// change can start.
				switch (page) {
				case 0:
					main_ScrollLayout.snapToScreen(page_change);
					setCurrentPage(page_change);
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

			@Override
			public void change(int startPosition, int endPosition, int page_change) {

				// Swaps a tile between pages. The item at startPosition on page curentPage -
				// page_change trades places with the item at endPosition on the current page;
				// inserting and then removing index + 1 replaces the item in place and keeps each
				// page's size. For example, with curentPage 2 and page_change 1, item 3 of page 1
				// swaps with item 0 of page 2.
				ContentItem item_f = lists.get(Configure.curentPage - page_change).get(startPosition);
				lists.get(Configure.curentPage - page_change).add(startPosition, lists.get(Configure.curentPage).get(endPosition));
				lists.get(Configure.curentPage - page_change).remove(startPosition + 1);
				lists.get(Configure.curentPage).add(endPosition, item_f);
				lists.get(Configure.curentPage).remove(endPosition + 1);
				// Both adapters are refreshed because both page lists changed.
				DragGridAdapter adapter_f = ((DragGridAdapter) gridviews.get(Configure.curentPage - page_change).getAdapter());
				adapter_f.notifyDataSetChanged();
				DragGridAdapter adapter_n = ((DragGridAdapter) gridviews.get(Configure.curentPage).getAdapter());
				adapter_n.notifyDataSetChanged();
			}

		});
		gridviews.add(gridView);
		linear.addView(gridView, param);

		return linear;
	}

	public void setCurrentPage(int page) {
	}

	@Override
	protected void onDestroy() {
		// Removes the activity from the app-wide list before the platform tears it down.
		MobileApplication.allActivity.remove(this);
		super.onDestroy();
	}

}
