/*
 * Shows the user's to-do list inside a sliding side-menu layout. onCreate builds the menu shell
 * and the to-do page, hands both to the MenuHorizontalScrollView, then starts PageTask. PageTask
 * shows a progress dialog, downloads the list over HTTP on a background thread, parses it on the
 * UI thread into maps and binds them to the pull list. Tapping a row opens WebViewActivity with
 * that row's url; Back closes an open menu before it closes the screen.
 */
package com.branevia.options.quickwork.todo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ab.view.pullview.AbPullListView;
import com.melrarex.dangjian_qth.R;
import com.branevia.domain.CustomProgressDialog;
import com.branevia.request.RequestToServer;
import com.branevia.request.RequestURL;
import com.branevia.util.Configure;
import com.branevia.util.MenuHorizontalScrollView;
import com.branevia.util.SizeCallBackForMenu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DaibanActivity extends  Activity {
	private LayoutInflater inflater;
	private View daibanPage;
	
	private Button menuBtn;
	private TextView title;
	private RelativeLayout meunRelativeLayout;
	private MenuHorizontalScrollView scrollView;
	private TextView login_username;
	
	private TextView send;
	private View[] children;
	
	private ListView menuList1;
	private ListView menuList;
	private List<Map<String, String>> list;
	private AbPullListView listView;
	/**
	 * Used by the menu button; each click toggles the side menu through the scroll view.
	 */
	private View.OnClickListener onClickListener =  new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			scrollView.clickMenuBtn();
		}
	};
	private CustomProgressDialog progressDialog = null;
	private String sessionid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflater =LayoutInflater.from(this);
		setContentView(inflater.inflate(R.layout.menu_scroll_view, null));
		
		meunRelativeLayout = (RelativeLayout)findViewById(R.id.menuRelativeLayout);
		scrollView = (MenuHorizontalScrollView)findViewById(R.id.mScrollView);
	
		login_username = (TextView)findViewById(R.id.login_username);
		login_username.setText(Configure.username);
		
		menuList = (ListView)findViewById(R.id.menuList);
		menuList1 = (ListView)findViewById(R.id.menuList1);
		// Both menu lists are disabled, so they take no taps on this screen.
		menuList.setEnabled(false); 
		menuList1.setEnabled(false);
		
		daibanPage = inflater.inflate(R.layout.daiban, null);
		
		menuBtn = (Button)daibanPage.findViewById(R.id.menuBtn);
		title = (TextView)daibanPage.findViewById(R.id.topbar_title);
		title.setText("待办事项");
		// The top bar's send view is hidden on this screen.
		send = (TextView)daibanPage.findViewById(io.rong.callkit.R.id.send);
		send.setVisibility(View.GONE);
		
		
		menuBtn.setOnClickListener(onClickListener);
		
		//左边布局
		View leftView = new View(this);
		leftView.setBackgroundColor(Color.TRANSPARENT);
		// A transparent view goes first and the to-do page second.
		children = new View[] { leftView,
				daibanPage};
		listView = (AbPullListView) daibanPage.findViewById(R.id.daibanListView);
		
		// initViews receives the two pages in order, with a size callback built from the menu
		// button.
		scrollView.initViews(children, new SizeCallBackForMenu(menuBtn),
				meunRelativeLayout);
		scrollView.setMenuBtn(menuBtn);
		// The dialog must exist before execute, because onPreExecute shows it.
		progressDialog = CustomProgressDialog.createDialog(this);
		//请求待办事项
        PageTask pageTask = new PageTask();
        // doInBackground reads only the first argument, the context; the user id for the request
        // comes from Configure.userid.
        pageTask.execute(this,sessionid);
	}
	public MenuHorizontalScrollView getScrollView() {
		return scrollView;
	}
	public void setScrollView(MenuHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}
	//返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it closes the menu when MenuHorizontalScrollView.menuOut is
		// true and finishes otherwise; other keys go to the default handling.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if (MenuHorizontalScrollView.menuOut == true) {
				scrollView.clickMenuBtn();
			} else {
				DaibanActivity.this.finish();
			}
		}else {
			ret = super.onKeyDown(keyCode, event);	
		}
		return ret;
	}
	
	//获取当前待办事项任务
	class PageTask extends AsyncTask<Object, Integer, String> {
		/**
		 * Set by getTodoList and shut down in doInBackground's finally block, after the body has
		 * been read.
		 */
		private HttpClient httpclient;
		@Override
		protected String doInBackground(Object... object) {

			InputStream is = null;
			try {
				HttpEntity entity = getTodoList((Context) object[0],
						RequestToServer.getOADaiList(Configure.userid));
				System.out.println("----entity----"+entity);
				if (entity != null) {
					// The declared length can be unknown, in which case it is not positive and no
					// progress is published.
					long length = entity.getContentLength();
					is = entity.getContent();
					String s = null;
					if (is != null) {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] buf = new byte[128];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							baos.write(buf, 0, ch);
							count += ch;
							// Percent is bytes read over declared length: 256 of 1000 bytes gives
							// 25.
							if (length > 0) {
								// 如果知道响应的长度，调用publishProgress（）更新进度
								this.publishProgress((int) ((count / (float) length) * 100));
							}
						}
						// The bytes are decoded with the platform's default charset.
						s = new String(baos.toByteArray());
						System.out.println("-------------待办请求返回结果-----------"+s);
						// Null is returned instead when there is no entity or no stream, or when
						// reading throws; onPostExecute then binds nothing.
						return s;
					}
				}

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including the early return above.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (httpclient != null) {
					httpclient.getConnectionManager().shutdown();
				}
			}
			
			return null;
		}

		// 根据URL返回Entiey
		public HttpEntity getTodoList(Context context,String str) {
			HttpEntity httpEntity = null;
			final String http = RequestURL.http;
			HttpGet httpRequest = new HttpGet(str);
			try {
				// A new client per call, kept in the field so the caller can release its
				// connections after reading.
				httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(httpRequest);
				// Only a 200 response yields an entity; any other status or exception returns
				// null.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					httpEntity = httpResponse.getEntity();
					System.out.println("-----------------------"+httpEntity.toString());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return httpEntity;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * 下载结束后被调用，用于显示下载结果
		 */
		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread; the dialog is cancelled after this try, so it closes even
			// when the result is null or parsing fails.
			try {
				System.out.println("-------result----" + result);
				if (result != null) {
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(result);
						System.out.println("-------jsonObject----" + jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					list = new ArrayList<Map<String,String>>() ;
					// The body must be a top-level JSON array; the object parse above only logs
					// its failure. If this parse or any getString throws, the outer catch drops
					// the whole list and no adapter is set.
					JSONArray localJSONArray = new JSONArray(result);
					for(int i=0;i<localJSONArray.length();i++){
						JSONObject localJSONObject = localJSONArray.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						// Each element needs title, started, commitorName, processName and url;
						// the first four fill the row views and url stays in the map for the click
						// handler.
						map.put("title", localJSONObject.getString("title"));
						map.put("shijian", localJSONObject.getString("started"));
						map.put("laiyuan", localJSONObject.getString("commitorName"));
						map.put("leixing",localJSONObject.getString("processName"));
						map.put("url",localJSONObject.getString("url"));
						list.add(map);
					}
					
					//绑定数据适配器
					SimpleAdapter adapter = new SimpleAdapter(
							DaibanActivity.this, list,
							R.layout.todo_item, new String[] {
									"title",
									"shijian",
									"laiyuan",
									"leixing",
									}, new int[] { R.id.todo_title,
									 R.id.todo_shijian,
									 R.id.todo_laiyuan,
									 R.id.todo_leixing,
									 });
					listView.setAdapter(adapter);
					// Rows become clickable only after data has been bound.
					listView.setOnItemClickListener(listViewListener);
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog.cancel();
		}

		/**
		 * 开始下载前被调用，用于显示进度对话框
		 */
		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}
	}
	private AdapterView.OnItemClickListener listViewListener = new AdapterView.OnItemClickListener() {
		Bundle bundle;
		
        @Override
        public void onItemClick(AdapterView<?> av, View v, int p, long id) {
              ListView lv = (ListView) av;
              // The row's map comes from the adapter, so its url is the one parsed for that row.
              Map<String, String> map =  (Map<String, String>) lv.getItemAtPosition(p);
              bundle = new Bundle();
              System.out.println("entryid========"+map.get("title"));
              bundle.putString("url", map.get("url"));
              bundle.putString("sessionid", sessionid);
              Intent itent = new Intent();
              itent.setClass(DaibanActivity.this, WebViewActivity.class);
              // putExtras copies the bundle's keys into the intent, where WebViewActivity reads
              // url with getStringExtra.
              itent.putExtras(bundle);
              startActivity(itent);
              overridePendingTransition(R.anim.fade, R.anim.hold);  
              
        }
  };
}
