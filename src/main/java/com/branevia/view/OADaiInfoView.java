/*
 * Shows one workflow item in a four-tab screen (form fields, attachments, opinions, trace history)
 * and drives the actions that follow from it. onCreate reads the intent extras, wires the tabs and
 * the WebView, then getInfo fetches and parses the item into info on a worker thread, and
 * infoHandler builds the tab contents from it on the UI thread. Most network steps follow one
 * pattern: a background thread makes the request and posts a Message to a Handler, which dismisses
 * m_Dialog and chooses the next step. Attachments are downloaded to and uploaded from
 * StaticData.SFH_FILE_PATH under the name contentId;name, with attIndex, attConn, fileSize and
 * dowloaded shared between UI and worker threads. Submitting fills the static StaticData.daiSub or
 * bdaiSub before starting the next screen, and a file input in the WebView is served by a camera
 * or gallery picker whose result comes back through onActivityResult.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.branevia.bean.AttachmentEntity;
import com.branevia.bean.OABNodeEntity;
import com.branevia.bean.OADaiInfoEntity;
import com.branevia.bean.OADaiSubEntity;
import com.branevia.bean.OANodeEntity;
import com.branevia.bean.OptionEntity;
import com.branevia.bean.TODOFormEntity;
import com.branevia.bean.TraceEntity;
import com.branevia.service.MobileApplication;
import com.branevia.util.Configure;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;
import com.branevia.view.webview.FileUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class OADaiInfoView extends Activity {
	
	private Button leftbut;
	private Button rightbut;
	private TextView title;
	private Button but1;
	private Button but2;
	private Button but3;
	private Button but4;
	private LinearLayout oainfo;
	private LinearLayout oaatt;
	private LinearLayout oaopinion;
	private LinearLayout oahistory;
	/**
	 * Expected byte count and bytes moved so far for the running transfer. The worker thread
	 * advances them, goAtt and uploadAtt reset them before a transfer, and downHandler clears them
	 * after a download.
	 */
	private int fileSize = 0;
	private int dowloaded = 0;
	private ProgressDialog dDialog;
	/**
	 * 10 KB read buffer for downloads, shared with the worker thread and dropped by downHandler
	 * once the file is written.
	 */
	private byte[] bytes;
	/**
	 * Opened by preAtt's thread, read by goAtt's worker thread, and disconnected from the cancel
	 * button of either progress dialog.
	 */
	private HttpURLConnection attConn;
	/**
	 * Index into info.getAttlist() set by a row or button click before preAtt runs. Every later
	 * step (download, open, upload) reads the entry at this index, so it must not change until the
	 * transfer ends.
	 */
	private int attIndex = 0;
	/**
	 * Filled on a worker thread by ParseJson.parseOADaiBNode and read by backHandler and
	 * showBackNode on the UI thread.
	 */
	private List<OABNodeEntity> bnodes;
	/**
	 * Filled on a worker thread by ParseJson.parseOADaiNode and read by showOANode.
	 */
	private List<OANodeEntity> nodes;
	private Button edit;
	private Button upload;
	private String url;
	private String oriUrl;
	/**
	 * Filled in place by ParseJson.parseOADaiInfo in getInfo; all fill methods and later requests
	 * read their ids and lists from it.
	 */
	private OADaiInfoEntity info = new OADaiInfoEntity();
	private String todoType;
	private String roleName;
	private String rwName;
	/**
	 * Signer name and id taken from the form fields by fillFrom and passed to OADaiQPView by
	 * getOANode.
	 */
	private String strQfr;
	private String strQfrid;
	private int widthPixels;
	private int heightPixels;
	/**
	 * Screen size from StaticData.getPX; index 0 is stored as the width and index 1 as the height,
	 * and the width sets label widths in the fill methods.
	 */
	private int[] px;
	private String callBack;
	public static final int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Pending callback for a file input in the WebView. While it is non-null a new chooser request
	 * is ignored, so the paths that end a pick call onReceiveValue and then set it to null.
	 */
	ValueCallback<Uri> mUploadMessage;
	/**
	 * The two request codes let onActivityResult tell a camera result from a gallery result.
	 */
	private static final int REQ_CAMERA = 2;
	private static final int REQ_CHOOSE = 3;
	Uri cameraUri;
	/**
	 * Where the camera writes its full-size photo; afterOpenCamera reads it back from here.
	 */
	String imagePaths;
	final String ENCORDING = "UTF-8";
	/**
	 * Destination for the compressed copy of the chosen or captured image; selectImage sets a new
	 * timestamped path each time an option is picked.
	 */
	String compressPath = "";
	private WebView mWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//以上两句是设置全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
		// The requestWindowFeature call above has to come before setContentView, because Android
		// rejects window features once content has been set.
		setContentView(R.layout.oadaiinfoview);
		url = this.getIntent().getStringExtra("url");
		oriUrl = this.getIntent().getStringExtra("oriUrl");
		// Stays "false" until showInfo replaces it with the value from the server.
		callBack = "false";
		todoType = this.getIntent().getStringExtra("todoType");
		roleName = this.getIntent().getStringExtra("roleName");
		rwName = this.getIntent().getStringExtra("rwName");
		System.out.println("roleName:" +roleName);
		// A fresh submission object for each opened item, so no ids from a previous item carry
		// over; showInfo and goNext fill it in steps.
		StaticData.daiSub = new OADaiSubEntity();
		px = StaticData.getPX(this);
		widthPixels = px[0];
		heightPixels = px[1];
		title = (TextView) findViewById(R.id.navtitle);
		leftbut = (Button) findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightbut = (Button) findViewById(R.id.rightbutton);
		if ("yi".equals(todoType)) {
			rightbut.setVisibility(View.INVISIBLE);
			title.setText(R.string.yiinfo_view_title);
		} else if ("dai".equals(todoType)) {			
			title.setText(R.string.daiinfo_view_title);
			rightbut.setBackgroundResource(R.drawable.submit);
			rightbut.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					preTONode();
				}
			});
		} else if ("yue".equals(todoType)) {
			title.setText(R.string.yueinfo_view_title);
			rightbut.setBackgroundResource(R.drawable.submit);
			rightbut.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					preToYue();
				}
			});
		} else if ("yueyi".equals(todoType)) {
			// 'yueyi' only changes the title; the right button keeps its layout look and gets no
			// listener.
			title.setText(R.string.yueinfo_view_title);
		}
		
		// The four tab buttons map to changeButton indices 1 to 4 (form, attachments, opinions,
		// history).
		but1 = (Button) findViewById(R.id.button1);
		but1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeButton(1);
			}
		});
		but2 = (Button) findViewById(R.id.button2);
		but2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeButton(2);
			}
		});
		but3 = (Button) findViewById(R.id.button3);
		but3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeButton(3);
			}
		});
		but4 = (Button) findViewById(R.id.button4);
		but4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeButton(4);
			}
		});
		oainfo = (LinearLayout) findViewById(R.id.oainfo);
		oaatt = (LinearLayout) findViewById(R.id.oaatt);
		oaopinion = (LinearLayout) findViewById(R.id.oaopinion);
		oahistory = (LinearLayout) findViewById(R.id.oahistory);
		// The WebView is loaded only when tab 1 is chosen for the two page kinds named in
		// changeButton; JavaScript is enabled for those pages and text is shown at 120%.
		mWebView = (WebView) findViewById(R.id.webView_daiinfo);
		mWebView.setVisibility(View.VISIBLE);
		mWebView.getSettings().setJavaScriptEnabled(true);  
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setTextZoom(120);
		mWebView.getSettings().setDefaultFontSize(16);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient(this));
		// getInfo returns at once and fills the tabs later from infoHandler, so changeButton(1)
		// first shows tab 1 empty.
		getInfo();
		changeButton(1);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	private ProgressDialog m_Dialog;
	private String readResult;
	/**
	 * Shows a cancelable spinner, fetches the item for the current user, oriUrl and roleName on a
	 * worker thread, and lets infoHandler render it.
	 */
	private void getInfo() {
		m_Dialog = ProgressDialog.show(OADaiInfoView.this, "请等待...", "正在查询...",
				true);
		m_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					// A failed request or parse is only logged; the message is still sent, so
					// showInfo renders whatever info holds at that point.
					ParseJson.parseOADaiInfo(
							ConnectWeb.getConnect(RequestToServer
									.getOADaiInfo(StaticData.nowUser.getUserid(),
											OADaiInfoView.this.oriUrl, OADaiInfoView.this.roleName)), info);
				} catch (Exception e) {
					e.printStackTrace();
				}
				OADaiInfoView.this.infoHandler.sendMessage(m);
			}
		}).start();
	}
	/**
	 * Created on the UI thread, so handleMessage runs on the main looper where views may be built.
	 */
	Handler infoHandler = new Handler() {
		public void handleMessage(Message m) {
			if (m_Dialog != null) {
				m_Dialog.dismiss();
			}
			showInfo();
		}
	};
	/**
	 * Copies user, work item and business ids into StaticData.daiSub, then builds all four tabs
	 * from info.
	 */
	private void showInfo() {
		StaticData.daiSub.setUserid(StaticData.nowUser.getUserid());
		StaticData.daiSub.setWorkitemId(info.getWorkitemId());
		StaticData.daiSub.setBusinessid(info.getBusinessId());
		callBack = info.getCallBack();
		System.out.println("callBack:" +callBack);
		// Each fill method appends to its own container without clearing it, so running showInfo
		// twice would show every row twice.
		fillFrom();
		fillAtt();
		fillOption();
		fillTrace();
	}
	/**
	 * Builds tab 1 from info.getForms(), one key:value row per field, with two keys handled apart.
	 */
	@SuppressWarnings("deprecation")
	private void fillFrom() {
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		LayoutParams titleparam = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		titleparam.setMargins(0, 20, 0, 20);
		LayoutParams textParamLeft = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParamLeft.setMargins(20, 20, 10, 20);//左边
		LayoutParams textParamRight = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParamRight.setMargins(10, 20, 20, 20);
		LayoutParams paramline = new LayoutParams(LayoutParams.FILL_PARENT, 2);
		paramline.setMargins(0, 10, 0, 10);
		for (int i = 0; i < info.getForms().size(); i++) {
			LinearLayout lay = new LinearLayout(OADaiInfoView.this);
			lay.setOrientation(LinearLayout.HORIZONTAL);
			lay.setLayoutParams(param);
			// A 'redTitle' field becomes a centred red 20sp heading with no key label and no
			// separator.
			if ("redTitle".equals(info.getForms().get(i).getKey())) {
				TextView title = new TextView(OADaiInfoView.this);
				title.setLayoutParams(titleparam);
				title.setText(info.getForms().get(i).getValue());
				title.setTextSize(20);
				title.setTextColor(Color.RED);
				title.setGravity(Gravity.CENTER);
				oainfo.addView(title);
			} else if ("qfid".equals(info.getForms().get(i).getKey())) {
				strQfrid = info.getForms().get(i).getValue();
			} else {
				// The signer field is both remembered in strQfr and shown like any other row.
				if ("签发人".equals(info.getForms().get(i).getKey())) {
					strQfr = info.getForms().get(i).getValue();
				}
				TextView key = new TextView(OADaiInfoView.this);
				key.setText(info.getForms().get(i).getKey() + ":");
				key.setTextSize(18);
				key.setLayoutParams(textParamLeft);
				// The key column takes a third of the screen, e.g. 360 px on a 1080 px wide
				// display.
				key.setWidth(widthPixels / 3);
				key.setTextColor(Color.rgb(0, 129, 175));
				TextView value = new TextView(OADaiInfoView.this);
				value.setText(info.getForms().get(i).getValue());
				value.setTextSize(18);
				value.setLayoutParams(textParamRight);
				lay.addView(key);
				lay.addView(value);
				oainfo.addView(lay);
				// A grey separator follows each shown row unless its index is the last one in the
				// list.
				if (i != (info.getForms().size() - 1)) {
					LinearLayout line = new LinearLayout(OADaiInfoView.this);
					line.setBackgroundColor(Color.rgb(150, 150, 150));
					line.setLayoutParams(paramline);
					oainfo.addView(line);
				}
			}
		}
	}
	/**
	 * Builds tab 2: one row per attachment with an icon and its name, alternating backgrounds, and
	 * tapping a row downloads and opens that attachment.
	 */
	private void fillAtt() {
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		LayoutParams textParamLeft = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParamLeft.setMargins(10, 30, 10, 30);
		LayoutParams paramImgLeft = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		paramImgLeft.setMargins(40, 40, 10, 30);
		LayoutParams paramImgRight = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramImgRight.setMargins(40, 40, 10, 30);
		for (int i = 0; i < info.getAttlist().size(); i++) {
			LinearLayout lay1 = new LinearLayout(OADaiInfoView.this);
			lay1.setOrientation(LinearLayout.HORIZONTAL);
			lay1.setLayoutParams(param);
			
			ImageView attimg = new ImageView(OADaiInfoView.this);
			attimg.setLayoutParams(paramImgLeft);
			attimg.setImageResource(R.drawable.attach);
			TextView att = new TextView(OADaiInfoView.this);
			att.setText(info.getAttlist().get(i).getName());
			att.setTextSize(18);
			att.setLayoutParams(textParamLeft);
			// Copied into a final local so each listener remembers its own row; the listeners hand
			// it to attIndex at click time.
			final int index = i;
			
			// 只有todoType为dai且允许编辑时才显示编辑、上传按钮
			if ("dai".equals(todoType) && info.getEditButton().equals("true")) {
				Button editbut = new Button(OADaiInfoView.this);
				editbut.setText("编辑");
				editbut.setTextSize(14);
				editbut.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						// Edit downloads and opens the attachment, the same as tapping the row.
						attIndex = index;
						preAtt(0);
					}});
				
				Button uploadbut = new Button(OADaiInfoView.this);
				uploadbut.setText("上传");
				uploadbut.setTextSize(14);
				uploadbut.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// Upload sends the local copy at contentId;name back to the server through
						// preAtt(1).
						attIndex = index;
						try {
							preAtt(1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				lay1.addView(editbut);
				lay1.addView(uploadbut);
				
			}
			

			lay1.addView(attimg);
			lay1.addView(att);

			LinearLayout lay = new LinearLayout(OADaiInfoView.this);
			lay.setOrientation(LinearLayout.VERTICAL);
			lay.setLayoutParams(param);
			// Even rows (index 0, 2, 4...) get a light grey background to separate entries.
			if ((i % 2) == 0) {
				lay.setBackgroundColor(0xfff0f0f0);
			}
			// The whole row is clickable, so a tap anywhere downloads the attachment at this
			// index.
			lay.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					attIndex = index;
					preAtt(0);
				}
			});
			lay.addView(lay1);
			oaatt.addView(lay);
		}
	}
	/**
	 * Builds tab 3: per opinion, a line with the task and its time, and a line with the person and
	 * either the text opinion or a handwritten image.
	 */
	private void fillOption() {
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		LayoutParams textParamLeft = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParamLeft.setMargins(10, 20, 10, 20);
		LayoutParams textParamRight = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParamRight.setMargins(10, 20, 20, 20);
		LayoutParams paramImgLeft = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		paramImgLeft.setMargins(20, 30, 10, 20);
		LayoutParams paramImgRight = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramImgRight.setMargins(10, 30, 10, 20);

		LayoutParams paramline = new LayoutParams(LayoutParams.FILL_PARENT, 2);
		paramline.setMargins(0, 10, 0, 10);
		for (int i = 0; i < info.getOptionlist().size(); i++) {
			LinearLayout lay1 = new LinearLayout(OADaiInfoView.this);
			lay1.setOrientation(LinearLayout.HORIZONTAL);
			lay1.setLayoutParams(param);
			ImageView rwimg = new ImageView(OADaiInfoView.this);
			rwimg.setLayoutParams(paramImgLeft);
			rwimg.setImageResource(R.drawable.rw);
			TextView rw = new TextView(OADaiInfoView.this);
			rw.setText(info.getOptionlist().get(i).getRwmc());
			rw.setTextSize(18);
			rw.setLayoutParams(textParamLeft);
			rw.setWidth(widthPixels / 4);
			ImageView sjimg1 = new ImageView(OADaiInfoView.this);
			sjimg1.setLayoutParams(paramImgRight);
			sjimg1.setImageResource(R.drawable.sj1);
			TextView dfsj = new TextView(OADaiInfoView.this);
			dfsj.setText(info.getOptionlist().get(i).getDfsj());
			dfsj.setTextSize(18);
			dfsj.setLayoutParams(textParamRight);
			lay1.addView(rwimg);
			lay1.addView(rw);
			lay1.addView(sjimg1);
			lay1.addView(dfsj);
			LinearLayout lay2 = new LinearLayout(OADaiInfoView.this);
			lay2.setOrientation(LinearLayout.HORIZONTAL);
			lay2.setLayoutParams(param);
			ImageView ryimg = new ImageView(OADaiInfoView.this);
			ryimg.setLayoutParams(paramImgLeft);
			ryimg.setImageResource(R.drawable.ry);
			TextView dfr = new TextView(OADaiInfoView.this);
			dfr.setText(info.getOptionlist().get(i).getDfr());
			dfr.setTextSize(18);
			dfr.setLayoutParams(textParamLeft);
			dfr.setWidth(widthPixels / 4);
			TextView yj = new TextView(OADaiInfoView.this);
			ImageView yjimg = new ImageView(OADaiInfoView.this);
			// 判断如果没有手写意见，就显示文本意见，如果有，则显示手写意见
			if ("".equals(info.getOptionlist().get(i).getSxyj())) {
				yj.setText(info.getOptionlist().get(i).getYj());
				yj.setTextSize(18);
				yj.setLayoutParams(textParamRight);
			} else {
				// inSampleSize 1 decodes the handwriting at full size, and decoding fills
				// options.outHeight for the margin below.
				Options options = new Options();
				options.inSampleSize = 1;
				options.inJustDecodeBounds = false;
				// The handwritten opinion arrives as Base64 image bytes inside the JSON.
				byte[] bytes = Base64.decode(info.getOptionlist().get(i)
						.getSxyj(), Base64.DEFAULT);
				Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0,
						bytes.length, options);
				yjimg.setImageBitmap(bm);
				// 按图片高度和屏幕高度计算上下边距
				int top = ((options.outHeight / 120) - 1)
						* (((heightPixels - 1920) / 30) - 20);
				// Worked example: outHeight 360 gives (360/120 - 1) = 2; heightPixels 2520 gives
				// (600/30 - 20) = 0, so top is 0, while heightPixels 1920 gives -20 and top
				// becomes -40. Java integer division truncates, and an outHeight of 120 to 239
				// makes the first factor 0 and the margin 0.
				LayoutParams paramYjImg = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				paramYjImg.setMargins(0, top, 20, top);
				yjimg.setLayoutParams(paramYjImg);
			}
			lay2.addView(ryimg);
			lay2.addView(dfr);
			// The same empty-check as above decides which of the two prepared views joins the row.
			if ("".equals(info.getOptionlist().get(i).getSxyj())) {
				lay2.addView(yj);
			} else {
				lay2.addView(yjimg);
			}
			LinearLayout lay = new LinearLayout(OADaiInfoView.this);
			lay.setOrientation(LinearLayout.VERTICAL);
			lay.setLayoutParams(param);
			// Unlike fillFrom, a separator is added after every opinion, including the last.
			LinearLayout line = new LinearLayout(OADaiInfoView.this);
			line.setBackgroundColor(Color.rgb(150, 150, 150));
			line.setLayoutParams(paramline);
			lay.addView(lay1);
			lay.addView(lay2);
			oaopinion.addView(lay);
			oaopinion.addView(line);
		}
	}
	/**
	 * Builds tab 4: per trace step, three lines for task and handler, start time and finish time,
	 * with alternating backgrounds.
	 */
	private void fillTrace() {
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		LayoutParams textParamLeft = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParamLeft.setMargins(10, 20, 10, 20);
		LayoutParams textParamRight = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParamRight.setMargins(10, 20, 20, 20);
		LayoutParams paramImgLeft = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		paramImgLeft.setMargins(20, 30, 10, 20);
		LayoutParams paramImgRight = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramImgRight.setMargins(10, 30, 10, 20);
		for (int i = 0; i < info.getTracelist().size(); i++) {
			LinearLayout lay1 = new LinearLayout(this);
			lay1.setOrientation(LinearLayout.HORIZONTAL);
			lay1.setLayoutParams(param);
			ImageView rwimg = new ImageView(this);
			rwimg.setLayoutParams(paramImgLeft);
			rwimg.setImageResource(R.drawable.rw);
			TextView rw = new TextView(this);
			rw.setText(info.getTracelist().get(i).getRw());
			rw.setTextSize(18);
			rw.setLayoutParams(textParamLeft);
			// Task and time labels take a third of the screen width so the values line up in a
			// column.
			rw.setWidth(widthPixels / 3);
			ImageView ryimg = new ImageView(this);
			ryimg.setLayoutParams(paramImgRight);
			ryimg.setImageResource(R.drawable.ry);
			TextView blr = new TextView(this);
			blr.setText(info.getTracelist().get(i).getBlr());
			blr.setTextSize(18);
			blr.setLayoutParams(textParamRight);
			lay1.addView(rwimg);
			lay1.addView(rw);
			lay1.addView(ryimg);
			lay1.addView(blr);
			LinearLayout lay2 = new LinearLayout(this);
			lay2.setOrientation(LinearLayout.HORIZONTAL);
			lay2.setLayoutParams(param);
			ImageView sjimg1 = new ImageView(this);
			sjimg1.setLayoutParams(paramImgLeft);
			sjimg1.setImageResource(R.drawable.sj1);
			TextView kssj1 = new TextView(this);
			kssj1.setText("开始时间:");
			kssj1.setTextSize(18);
			kssj1.setLayoutParams(textParamLeft);
			kssj1.setWidth(widthPixels / 3);
			TextView kssj2 = new TextView(this);
			kssj2.setText(info.getTracelist().get(i).getKssj());
			kssj2.setTextSize(18);
			kssj2.setLayoutParams(textParamRight);
			lay2.addView(sjimg1);
			lay2.addView(kssj1);
			lay2.addView(kssj2);
			LinearLayout lay3 = new LinearLayout(this);
			lay3.setOrientation(LinearLayout.HORIZONTAL);
			lay3.setLayoutParams(param);
			ImageView sjimg2 = new ImageView(this);
			sjimg2.setLayoutParams(paramImgLeft);
			sjimg2.setImageResource(R.drawable.sj2);
			TextView wcsj1 = new TextView(this);
			wcsj1.setText("完成时间:");
			wcsj1.setTextSize(18);
			wcsj1.setLayoutParams(textParamLeft);
			wcsj1.setWidth(widthPixels / 3);
			TextView wcsj2 = new TextView(this);
			wcsj2.setText(info.getTracelist().get(i).getWcsj());
			wcsj2.setTextSize(18);
			wcsj2.setLayoutParams(textParamRight);
			lay3.addView(sjimg2);
			lay3.addView(wcsj1);
			lay3.addView(wcsj2);
			LinearLayout lay = new LinearLayout(this);
			lay.setOrientation(LinearLayout.VERTICAL);
			lay.setLayoutParams(param);
			if ((i % 2) == 0) {
				lay.setBackgroundColor(0xfff0f0f0);
			}
			lay.addView(lay1);
			lay.addView(lay2);
			lay.addView(lay3);
			oahistory.addView(lay);
		}
	}
	/**
	 * Clears all tab highlights and hides all four panels, then shows and highlights the one
	 * chosen; an index outside 1 to 4 leaves every panel hidden.
	 */
	private void changeButton(int index) {
		but1.setBackgroundResource(0);
		but2.setBackgroundResource(0);
		but3.setBackgroundResource(0);
		but4.setBackgroundResource(0);
		oainfo.setVisibility(View.GONE);
		oaatt.setVisibility(View.GONE);
		oaopinion.setVisibility(View.GONE);
		oahistory.setVisibility(View.GONE);
		if (index == 1) {
			
			// 对这两类页面，点第一个标签(详细信息)显示webview, 其余的都显示原生控件
			if(url.contains("viewGmsEventreport") || url.contains("viewGmsDiaryrecvoice"))
			{
				oainfo.setVisibility(View.VISIBLE);
        		// Every 'Tabs' is removed from the url before loading, so a url ending in
        		// 'xTabs.action' loads 'x.action'; the page reloads each time tab 1 is chosen, and
        		// in this branch the first tab is not highlighted.
        		initView(url.replace("Tabs", ""));
			}
			else
			{
				but1.setBackgroundResource(R.drawable.tab_bg);
				oainfo.setVisibility(View.VISIBLE);
			}
		} else if (index == 2) {
			but2.setBackgroundResource(R.drawable.tab_bg);
			oaatt.setVisibility(View.VISIBLE);
		} else if (index == 3) {
			but3.setBackgroundResource(R.drawable.tab_bg);
			oaopinion.setVisibility(View.VISIBLE);
		} else if (index == 4) {
			but4.setBackgroundResource(R.drawable.tab_bg);
			oahistory.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Opens the attachment connection off the UI thread. flag 0 means download and flag 1 means
	 * upload. attHandler acts on what 0 and 1. what 2, sent when no connection was opened, shows a
	 * failure notice. attIndex must be set by the caller before this runs.
	 */
	private void preAtt(final int flag) {
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					if (flag == 0) {
						// Download: the attachment link is relative and is joined to
						// StaticData.ipPath.
						attConn = new ConnectWeb().getAttconn(StaticData.ipPath
								+ info.getAttlist().get(attIndex).getLink());
					} else {
						// Upload: the connection is opened against the content uploader with the
						// user, content, business and work item ids in the query.
						attConn = new ConnectWeb().getupladAttconn(StaticData.
								ipPath+"/contentuploader?type=doc&userid="	+StaticData.nowUser.getUserid()
							+"&contentId="	+info.getAttlist().get(attIndex).getContentId()+"&businessId=" + info.getBusinessId() +
								"&currentWorkitemId=" + info.getWorkitemId());

					}
					// A null connection becomes what 2, so attHandler shows the network notice
					// instead of starting a transfer.
					if (attConn == null) {
						m.what = 2;
					} else {
						m.what = flag;
					}
				} catch (Exception e) {
					m.what = (flag == 0) ? 2 : 1;
					e.printStackTrace();
				}
				attHandler.sendMessage(m);
			}
		}).start();
	}
	/**
	 * Runs on the UI thread and turns preAtt's result into a download, an upload, or a toast.
	 */
	Handler attHandler = new Handler() {
		public void handleMessage(Message m) {
			if (m.what == 0) {
				goAtt();
			} else if (m.what == 1) {
				uploadAtt();
			} else if (m.what == 2) {
				Toast.makeText(OADaiInfoView.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Shows a horizontal progress dialog sized to the attachment, then streams attConn into
	 * SFH_FILE_PATH/contentId;name on a worker thread and hands over to downHandler when done.
	 */
	private void goAtt() {
		dDialog = new ProgressDialog(this);
		dDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dDialog.setTitle("请稍等...");
		dDialog.setMessage("正在处理中...");
		dDialog.setIndeterminate(false);
		dDialog.setCancelable(false);
		// The cancel button disconnects, closes the dialog and passes the attachment directory to
		// StaticData.delFile; the worker's next read then fails and ends in its catch block.
		dDialog.setButton(ProgressDialog.BUTTON1, "撤销",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new Thread() {
							public void run() {
								try {
									// Runs on its own thread to keep the disconnect off the UI
									// thread.
									attConn.disconnect();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
						dDialog.cancel();
						StaticData.delFile(new File(StaticData.SFH_FILE_PATH));
					}
				});
		dDialog.show();
		// The size string from the server must be a decimal integer, since Integer.valueOf throws
		// on anything else.
		fileSize = Integer.valueOf(info.getAttlist().get(attIndex).getSize());
		bytes = new byte[1024 * 10];
		dowloaded = 0;
		dDialog.setMax(fileSize);
		dDialog.setProgress(0);
		new Thread() {
			public void run() {
				InputStream iStream = null;
				OutputStream oStream = null;
				try {
					// attachmentFile throws if the name resolves outside SFH_FILE_PATH, which ends
					// the download before anything is written.
					File file = attachmentFile(StaticData.SFH_FILE_PATH
							+ File.separator
							+ info.getAttlist().get(attIndex).getContentId()
							+ ";"
							+ info.getAttlist().get(attIndex).getName());
					iStream = attConn.getInputStream();
					// The attachment directory is created on first use.
					if (!file.getParentFile().exists())
						file.getParentFile().mkdirs();
					oStream = new FileOutputStream(file);
					int len = 0;
					while ((len = iStream.read(bytes)) != -1) {
						dowloaded = dowloaded + len;
						// Progress updates with a 100 ms pause for each read until the total
						// reaches fileSize. With fileSize 25600 and full 10240-byte reads, the
						// dialog shows 10240 then 20480 and the last read skips the update.
						if (dowloaded != fileSize) {
							dDialog.setProgress(dowloaded);
							Thread.sleep(100);
						}
						oStream.write(bytes, 0, len);
					}
					oStream.flush();
					oStream.close();
					iStream.close();
					Message m = new Message();
					// Only reached after the whole file is written and both streams are closed, so
					// openAtt sees a complete file.
					downHandler.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure closes the dialog without opening the file.
					dDialog.cancel();
				} finally {
					closeQuietly(oStream);
					closeQuietly(iStream);
				}
			}
		}.start();
	}
	/**
	 * Runs on the UI thread after a finished download, clears the transfer state and opens the
	 * file.
	 */
	Handler downHandler = new Handler() {
		public void handleMessage(Message m) {
			try {
				fileSize = 0;
				dowloaded = 0;
				bytes = null;
				openAtt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Prepares the upload progress dialog and runs upload() on a worker thread; the dialog closes
	 * inside upload when the byte count reaches the file size, or here on failure.
	 */
	private void uploadAtt() {
		dDialog = new ProgressDialog(OADaiInfoView.this);
		dDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dDialog.setTitle("请稍等...");
		dDialog.setMessage("正在上传中...");
		dDialog.setIndeterminate(false);
		dDialog.setCancelable(false);
		dDialog.setButton(ProgressDialog.BUTTON1, "撤销",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new Thread() {
							public void run() {
								try {
									attConn.disconnect();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
						dDialog.cancel();
					}
				});
		dDialog.show();
		// Same contentId;name path that goAtt writes, so the upload sends whatever copy is stored
		// locally under that name.
		File uploadFile = new File(StaticData.SFH_FILE_PATH + File.separator
				+ info.getAttlist().get(attIndex).getContentId() + ";"
				+ info.getAttlist().get(attIndex).getName());
		// The local file length becomes the progress maximum, and upload() counts against it.
		fileSize = new Long(uploadFile.length()).intValue();
		bytes = new byte[1024 * 10];
		dowloaded = 0;
		dDialog.setMax(fileSize);
		dDialog.setProgress(0);
		new Thread() {
			public void run() {
				try {
					upload();
				} catch (Exception e) {
					e.printStackTrace();
					dDialog.cancel();
				}
			}
		}.start();
	}
	/**
	 * Closes the progress dialog and asks the system to show the downloaded file with a MIME type
	 * taken from the attachment name.
	 */
	private void openAtt() {
		dDialog.cancel();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets the viewer app run in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The name is lowercased first so that extensions such as .DOC and .doc give the same
		// type.
		String type = StaticData.getMIMEType(info.getAttlist().get(attIndex)
				.getName().toLowerCase());
		Uri uri = Uri.fromFile(new File(StaticData.SFH_FILE_PATH
				+ File.separator
				+ info.getAttlist().get(attIndex).getContentId() + ";"
				+ info.getAttlist().get(attIndex).getName()));
		intent.setDataAndType(uri, type);
		try {
			// If no app handles the type, startActivity throws and the error is only logged.
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Offers a single choice that sends the read confirmation through toReaded; cancel just closes
	 * the dialog.
	 */
	private void preToYue() {
		final String[] items = { "阅毕" };
		new AlertDialog.Builder(OADaiInfoView.this).setTitle("请选择")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						toReaded();
					}
				}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}
	/**
	 * Sends the read confirmation for the current work item on a worker thread and reports to
	 * yueHandler; what 1 marks a failed request.
	 */
	private void toReaded() {
		nodes = new ArrayList<OANodeEntity>();
		m_Dialog = ProgressDialog.show(OADaiInfoView.this, "请等待...", "正在查询...",
				true);
		m_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					readResult = ConnectWeb.getConnect(RequestToServer
							.toReaded(StaticData.nowUser.getUserid(), info
									.getWorkitemId()));
				} catch (Exception e) {
					m.what = 1;
					e.printStackTrace();
				}
				OADaiInfoView.this.yueHandler.sendMessage(m);
			}
		}).start();
	}
	/**
	 * The read-confirmation result is not examined. The screen closes whatever the server
	 * answered; only when the request itself failed does it stay open with a notice.
	 */
	Handler yueHandler = new Handler() {
		public void handleMessage(Message m) {
			if (m_Dialog != null) {
				m_Dialog.dismiss();
			}
			if (m.what == 1) {
				Toast.makeText(OADaiInfoView.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				return;
			}
			// Resets the shared StaticData.reRetNum counter before leaving the screen.
			StaticData.reRetNum = 0;
			finish();
		}
	};
	/**
	 * Submit first checks whether the work item can be sent back, which decides the choices
	 * offered.
	 */
	private void preTONode() {
		isBack();
	}
	/**
	 * Fetches the possible send-back steps for the work item into a new bnodes list, then lets
	 * backHandler decide.
	 */
	private void isBack() {
		bnodes = new ArrayList<OABNodeEntity>();

		m_Dialog = ProgressDialog.show(OADaiInfoView.this, "请等待...", "正在查询...",
				true);
		m_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					ParseJson.parseOADaiBNode(ConnectWeb
							.getConnect(RequestToServer.getOADaiBNode(info
									.getWorkitemId())), bnodes);
				} catch (Exception e) {
					m.what = 1;
					e.printStackTrace();
				}
				OADaiInfoView.this.backHandler.sendMessage(m);
			}
		}).start();
	}
	Handler backHandler = new Handler() {
		public void handleMessage(Message m) {
			if (m_Dialog != null) {
				m_Dialog.dismiss();
			}
			if (m.what == 1) {
				Toast.makeText(OADaiInfoView.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				return;
			}
			// No send-back steps means submitting is the only path, so the choice dialog is
			// skipped.
			if (bnodes.size() == 0) {
				getOANode();
			} else {
				showSubType();
			}
		}
	};
	/**
	 * One send-back step is used directly, several are offered by user name, and none leaves an
	 * empty bdaiNode without moving on.
	 */
	private void showBackNode() {
		if (bnodes.size() == 1) {
			StaticData.bdaiNode = bnodes.get(0);
			goBNext();
		} else if (bnodes.size() > 1) {
			String[] items = new String[bnodes.size()];
			for (int i = 0; i < bnodes.size(); i++) {
				items[i] = bnodes.get(i).getUsername();
			}
			new AlertDialog.Builder(OADaiInfoView.this).setTitle("请选择回退环节")
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							StaticData.bdaiNode = bnodes.get(which);
							goBNext();
						}
					}).setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		} else {
			StaticData.bdaiNode = new OABNodeEntity();
		}
	}
	/**
	 * Lets the user pick between submitting to a next step and sending the item back.
	 */
	private void showSubType() {
		final String[] items = { "提交", "回退" };
		new AlertDialog.Builder(OADaiInfoView.this).setTitle("请选择")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							getOANode();
						} else {
							showBackNode();
						}
					}
				}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}
	/**
	 * The '审签' task goes to OADaiQPView with the signer and ids; any other task fetches the next
	 * steps for the work item and business.
	 */
	private void getOANode() {
		if ("审签".equals(rwName)) {
			Intent intent = new Intent(OADaiInfoView.this, OADaiQPView.class);
			intent.putExtra("strQfr", strQfr);
			intent.putExtra("strQfrid", strQfrid);
			intent.putExtra("businessId", info.getBusinessId());
			intent.putExtra("workitemId", info.getWorkitemId());
			startActivity(intent);
		} else {
			nodes = new ArrayList<OANodeEntity>();
			m_Dialog = ProgressDialog.show(OADaiInfoView.this, "请等待...", "正在查询...",
					true);
			m_Dialog.setCancelable(true);
			new Thread(new Runnable() {
				public void run() {
					Message m = new Message();
					try {
						// Failures are only logged; nodeHandler still runs, and an empty nodes
						// list leads to no navigation.
						ParseJson.parseOADaiNode(ConnectWeb
								.getConnect(RequestToServer.getOADaiNode(info
										.getWorkitemId(), info.getBusinessId())),
								nodes);
					} catch (Exception e) {
						e.printStackTrace();
					}
					OADaiInfoView.this.nodeHandler.sendMessage(m);
				}
			}).start();
		}
	}
	/**
	 * Dismisses the spinner and moves on to the next-step choice.
	 */
	Handler nodeHandler = new Handler() {
		public void handleMessage(Message m) {
			if (m_Dialog != null) {
				m_Dialog.dismiss();
			}
			showOANode();
		}
	};
	/**
	 * One next step is taken directly, several are offered by step name, and none stores an empty
	 * daiNode without moving on.
	 */
	private void showOANode() {
		if (nodes.size() == 1) {
			StaticData.daiNode = nodes.get(0);
			goNext();
		} else if (nodes.size() > 1) {
			String[] items = new String[nodes.size()];
			for (int i = 0; i < nodes.size(); i++) {
				items[i] = nodes.get(i).getWorkitmname();
			}
			new AlertDialog.Builder(OADaiInfoView.this).setTitle("请选择提交环节")
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							StaticData.daiNode = nodes.get(which);
							goNext();
						}
					}).setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		} else {
			StaticData.daiNode = new OANodeEntity();
		}
	}
	/**
	 * Adds the chosen step's activity id, auto flag and participants to the shared submission
	 * before starting OADaiOpinionView.
	 */
	private void goNext() {
		StaticData.daiSub.setActivityid(StaticData.daiNode.getActivityId());
		StaticData.daiSub.setIsauto(StaticData.daiNode.getIsauto());
		StaticData.daiSub.setParticipantIds(StaticData.daiNode
				.getParticipantIds());

		StaticData.daiSub.setParticipantNames(StaticData.daiNode
				.getAssigneename());
		// "no" marks this submission as forward rather than a send-back.
		StaticData.daiSub.setIsBackSub("no");
		Intent intent = new Intent(OADaiInfoView.this, OADaiOpinionView.class);
		startActivity(intent);
	}
	/**
	 * Fills the shared send-back submission from the chosen step and this item before starting
	 * OADaiBOpinionView.
	 */
	private void goBNext() {
		StaticData.bdaiSub.setActivityid(StaticData.bdaiNode.getActivityid());
		StaticData.bdaiSub.setParticipantIds(StaticData.bdaiNode
				.getUserid());
		StaticData.bdaiSub.setUserid(StaticData.nowUser.getUserid());
		StaticData.bdaiSub.setWorkitemId(info.getWorkitemId());
		StaticData.bdaiSub.setBusinessid(info.getBusinessId());
		Intent intent = new Intent(OADaiInfoView.this, OADaiBOpinionView.class);
		startActivity(intent);
	}
	/**
	 * Sends the local copy as one multipart/form-data part and returns true when the server
	 * answers HTTP 200, updating dDialog as bytes are written.
	 */
	public boolean upload() throws Exception {

		String filepath = StaticData.SFH_FILE_PATH + File.separator
				+ info.getAttlist().get(attIndex).getContentId() + ";"
				+ info.getAttlist().get(attIndex).getName();
		// The boundary must match the one in the Content-Type header and must not occur inside the
		// file bytes.
		String boundary = "---------------------------7db1c523809b2";
		// Rejects a path outside SFH_FILE_PATH before any connection is made.
		File file = attachmentFile(filepath);
		// The ids go in the query string as well, together with the full local path as
		// contentFile.
		URL url = new URL(StaticData.ipPath+"/contentuploader?type=doc&userid="	+StaticData.nowUser.getUserid()
				+ "&contentId=" + info.getAttlist().get(attIndex).getContentId()+ "&businessId=" +
				info.getBusinessId() + "&currentWorkitemId=" + info.getWorkitemId()+"&DocType=doc&DocID=-1&contentFile=" + filepath);
		
		
		StringBuilder sb = new StringBuilder();
		sb.append("--"+boundary+"\r\n");
		// The part's filename is the full local path, not just the attachment name.
		sb.append("Content-Disposition: form-data; name=\"contentFile\"; filename=\""+filepath+"\""+"\r\n");
		sb.append("Content-Type: multipart/form-data"+"\r\n");
		sb.append("\r\n");
		// before and after are encoded first so their byte lengths can be added to the file length
		// for Content-Length.
		byte[] before = sb.toString().getBytes("utf-8");
		byte[] after = ("\r\n--" + boundary + "--\r\n").getBytes("utf-8");
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(1000 * 10);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary );
		// Content-Length is before + file + after, e.g. 150 + 20000 + 40 = 20190 bytes.
		conn.setRequestProperty("Content-Length", (before.length + file.length() + after.length) + "");
		conn.setRequestProperty("HOST", url.getHost());
		conn.setDoOutput(true);
		conn.setDoInput(true);
		OutputStream out = null;
		FileInputStream fis = null;
		InputStream in = null;
		try {
		out = conn.getOutputStream();
		fis = new FileInputStream(file);
		out.write(before);
		int len = 0;
		byte[] buf = new byte[1024];
		while ((len = fis.read(buf)) != -1) {
			dowloaded = dowloaded + len;
			// The copy uses 1 KB reads with a 100 ms pause each, so a 1 MB file spends about 100 s
			// in sleep; the read that brings the total to fileSize closes the dialog.
			if (dowloaded != fileSize) {
				dDialog.setProgress(dowloaded);
				Thread.sleep(100);
			} else {
				dDialog.cancel();
			}
			out.write(buf, 0, len);
		}
		out.write(after);		
		 in = conn.getInputStream();
		 InputStreamReader isReader=new InputStreamReader(in);
		  BufferedReader bufReader=new BufferedReader(isReader);
		  String line="";
		  String data="getResult=";
		  while((line=bufReader.readLine())!=null)
		  data+=line;
		  Log.e("fromServer", "result=" + data);
		boolean uploaded = conn.getResponseCode() == 200;
		in.close();
		fis.close();
		out.close();
		conn.disconnect();
		return uploaded;
		} finally {
			closeQuietly(in);
			closeQuietly(fis);
			closeQuietly(out);
			conn.disconnect();
		}
	}
	/**
	 * Closes c if it is not null and logs a close failure instead of throwing it.
	 */
	private void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Resolves the path canonically and climbs its parents until one equals the canonical
	 * SFH_FILE_PATH, throwing if none does. For base /sd/att, /sd/att/12;a.doc passes at the first
	 * parent, while a name with '../' that resolves to /sd/a.doc climbs to null and throws.
	 */
	private File attachmentFile(String filepath) throws IOException {
		File base = new File(StaticData.SFH_FILE_PATH).getCanonicalFile();
		File file = new File(filepath);
		File parent = file.getCanonicalFile().getParentFile();
		while (parent != null && !parent.equals(base)) {
			parent = parent.getParentFile();
		}
		if (parent == null) {
			throw new IOException("Invalid attachment path: " + filepath);
		}
		return file;
	}
	/**
	 * Copies the app's session cookie into the WebView cookie store so the page opens with the
	 * same login, then loads the url.
	 */
	private void initView(String url) {
			// CookieSyncManager needs createInstance before getInstance can be used below.
			CookieSyncManager.createInstance(getApplicationContext());
			CookieManager cookieManager = CookieManager.getInstance();
			Cookie sessionCookie = Configure.appcookie;
			if (sessionCookie != null) {
				// Builds a header-style cookie for the stored domain with path '/', so every page
				// under that domain receives it.
				String cookieString = sessionCookie.getName() + "="
						+ sessionCookie.getValue() + "; domain="
						+ sessionCookie.getDomain() + ";path=/";
				cookieManager.setAcceptCookie(true);
				cookieManager.setCookie(url, cookieString);
				CookieSyncManager.getInstance().sync();
			}

		if (!url.contains("http://")) {
			String tmpUrl = StaticData.ipPath + url;
			mWebView.loadUrl(tmpUrl);
		} else {
			mWebView.loadUrl(url);
		}
	}
	/**
	 * Keeps navigation inside this WebView and reacts to a few server urls: the item list closes
	 * the page, and the login page sends the user to LoginView.
	 */
	private class MyWebViewClient extends WebViewClient {
        private Context mContext;

        public MyWebViewClient(Context context) {
            mContext = context;
        }

        // 开始载入页面调用的，我们可以设定一个loading的页面，告诉用户程序在等待网络响应。
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	Log.d(MobileApplication.TAG, "URL地址:" + url);
            super.onPageStarted(view, url, favicon);
        }

        // 页面下载完毕,
        public void onPageFinished(WebView view, String url) {
            Log.i(MobileApplication.TAG, "onPageFinished");
            super.onPageFinished(view, url);
        }

        // 跳转页面时处理
     public boolean shouldOverrideUrlLoading(WebView view, String url) {
         //这个方法在用户点击网页上的链接，并且网页想要自己处理这个url的时候会被调用。
         // 除了普通的超链接，页面js中调用form的submit也会触发。
         //当且仅当该方法 返回false 的时候这个url才会被继续被主WebView处理.
            if (url.equals(StaticData.ipPath+"/djbusinessworkitem/listDjBusinessWorkitem.action")){
                // The item list url means the page's work is done: the WebView is hidden and
                // destroyed, and a Back key press is sent from a worker thread, because
                // Instrumentation.sendKeyDownUpSync cannot be called on the main thread.
                view.setVisibility(View.GONE);
                view.destroy();

                new Thread() {
                    public void run() {
                        try {
                        	Instrumentation inst = new Instrumentation();
                        	inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                        	
                        } catch (Exception e) {
                        	Log.e("Exception when 。。", e.toString());
                        }
                    }
                }.start();
                return true;
            } else if (url.contains("/activity/addActivity.action")){
            	// false lets the WebView load this url itself instead of the loadUrl call below.
            	return false;
            } else if(url.contains("/extcomponent/security/login.jsp")){
            	// A login page means the session expired; the user is told and LoginView is
            	// started, and the page is not loaded.
            	Toast.makeText(OADaiInfoView.this, "登录超时，请重新登录！",Toast.LENGTH_SHORT).show();
            	Intent intent = new Intent(OADaiInfoView.this, LoginView.class);
            	startActivity(intent);
            } else {
                // Any other url is loaded in the same view, so links never open an external
                // browser.
                view.loadUrl(url);
            }
            return true;
        }
        
     @Override
     public void onReceivedError(WebView view, int errorCode,
      String description, String failingUrl) {
     // Shows the WebView's error description as a toast.
     Toast.makeText(OADaiInfoView.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
     
     }
    }

	/**
	 * Handles file inputs in the page: the openFileChooser overloads cover the signatures that
	 * different WebView releases call, and all of them end in the two-argument form.
	 */
	private class MyWebChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                String acceptType) {
            // A second request while one is pending is ignored, so its callback gets no answer.
            if (mUploadMessage == null) {
                mUploadMessage = uploadMsg;
                selectImage();
            }
        }

        /**
         * The accept type is not used when picking, so an empty one is passed on.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

    }

    /**
     * Returns false and tells the user when external storage is not mounted, since the temp image
     * folder lives there.
     */
    public final boolean checkSDcard() {
        boolean flag = true;
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            Toast.makeText(OADaiInfoView.this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT)
                    .show();
            flag = false;
        }
        return flag;
    }

    /**
     * Offers camera or gallery; without external storage the page's callback gets null at once so
     * the file input is released.
     */
    protected final void selectImage() {
        if (!checkSDcard()) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            return;
        }
        String[] selectPicTypeStr = { "即时拍照上传", "从相册中选择上传" };
        new AlertDialog.Builder(OADaiInfoView.this).setItems(selectPicTypeStr,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0:
                            openCarcme();
                            break;
                        case 1:
                            chosePic();
                            break;
                        default:
                            break;
                        }
                        // This runs after the camera or gallery intent is started but before its
                        // result arrives, so the afterOpenCamera and afterChosePic code sees the
                        // new timestamped path.
                        compressPath = Environment.getExternalStorageDirectory().getPath()+"/rhlgrid/temp";
                        File vDirPath = new File(compressPath);
                        
                        vDirPath.mkdirs();
                        compressPath=compressPath + File.separator + System.currentTimeMillis() + ".jpg";
                        
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog answers the page with null; otherwise
                        // mUploadMessage would stay set and block later choosers.
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                    }
                }).show();

    }

    /**
     * Starts the camera with an output file under rhlgrid/temp named by the current time; the
     * photo lands there rather than in the result intent.
     */
    private void openCarcme() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 下面这句指定调用相机拍照后的照片存储的路径
        imagePaths = Environment.getExternalStorageDirectory().getPath() + "/rhlgrid/temp/"
                + System.currentTimeMillis() + ".jpg";

        File vFile = new File(imagePaths);
        // Creates the folder for a new file, or deletes a file that already has this name so the
        // camera writes a fresh one.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else if(vFile.exists()){
        	vFile.delete();
        }
        // The same Uri is passed to the camera and kept in cameraUri until afterOpenCamera
        // replaces it.
        cameraUri = Uri.fromFile(vFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQ_CAMERA);
    }

    /**
     * Registers the photo with the media store, then compresses it to compressPath and points
     * cameraUri at the compressed copy.
     */
    private void afterOpenCamera() {
        // 这里拍照完图片已经存入手机中，调用这个方法让图片显示在系统相册里面
        File f = new File(imagePaths);
        addImageGallery(f);
        
        File newFile = FileUtils.compressFile(f.getPath(), compressPath);
        cameraUri = Uri.fromFile(newFile);
        
    }

    /**
     * Inserts a media store row for the file so the gallery lists it as a JPEG.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(Images.Media.DATA, file.getAbsolutePath());
        values.put(Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Deletes the compressed file left from the previous pick, then opens a chooser for any image
     * type.
     */
    private void chosePic() {
        FileUtils.delFile(compressPath);
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
        String IMAGE_UNSPECIFIED = "image/*";
        innerIntent.setType(IMAGE_UNSPECIFIED); // 查看类型
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        startActivityForResult(wrapperIntent, REQ_CHOOSE);
    }

    /**
     * Looks up the file path of the picked image and returns a Uri of a compressed copy, or null
     * with a toast when the path cannot be read or is not .png/.PNG/.jpg/.JPG.
     */
    private Uri afterChosePic(Intent data) {
        Uri uri = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        @SuppressWarnings("deprecation")
        Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
        if (cursor == null) {
            Toast.makeText(OADaiInfoView.this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
        } else {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The media query yields one row for the picked Uri; its DATA column holds the file
            // path.
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            if (path == null
                    || !(path.endsWith(".png") || path.endsWith(".PNG")
                            || path.endsWith(".jpg") || path.endsWith(".JPG"))) {
                Toast.makeText(OADaiInfoView.this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
            } else {
                // 压缩所选图片
                File newFile = FileUtils.compressFile(path, compressPath);
                uri = Uri.fromFile(newFile);
            }
        }
        return uri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Results are handled only while a WebView file callback is pending; otherwise nothing is
        // done, not even the super call.
        if (mUploadMessage != null) {
            Uri uri = null;
            // A camera result counts only with RESULT_OK; a gallery result only needs returned
            // data, and afterChosePic may still yield null.
            if (requestCode == REQ_CAMERA && resultCode == RESULT_OK) {
                afterOpenCamera();
                uri = cameraUri;
                // 处理拍摄image
            } else if (requestCode == REQ_CHOOSE && intent != null) {
                uri = afterChosePic(intent);
            }

            // The page receives the image Uri or null, and clearing the callback allows the next
            // file input.
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }
    /**
     * 覆盖默认的后退键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history; only when it cannot go back does the key
        // close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
        	mWebView.goBack();
                return true;
        } else {
        	if (keyCode == KeyEvent.KEYCODE_BACK)
        		this.finish();
            return super.onKeyDown(keyCode, event);
        }
    }
}
