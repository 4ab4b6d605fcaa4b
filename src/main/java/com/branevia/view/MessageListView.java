package com.branevia.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.branevia.bean.MessageSerachBean;
import com.branevia.bean.UserMessageEntity;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

import java.util.ArrayList;
import java.util.List;

/*
 * 待阅/已阅
 * */
public class MessageListView extends Activity{
	private Button leftbut,rightbut;
	private TextView title;
	private ProgressDialog m_Dialog;
	private Button but1,but2;
	private LinearLayout listlayout,listlayoutyi;
	private List<UserMessageEntity>msglist=new ArrayList<UserMessageEntity>();
	private List<UserMessageEntity>msglistyi=new ArrayList<UserMessageEntity>();
	private int widthPixels;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win=getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.msglistview);

		widthPixels=StaticData.getPX(this)[0];
		
		leftbut=(Button) this.findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MessageListView.this.finish();
			}
		});
		
		rightbut=(Button) this.findViewById(R.id.rightbutton);
		rightbut.setBackgroundResource(R.drawable.sys_search);
		rightbut.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MessageListView.this,MessageSearchView.class);
				startActivity(intent);
			}
		});
		rightbut.setVisibility(View.INVISIBLE);
		
		title=(TextView) this.findViewById(R.id.navtitle);
		title.setText(R.string.msglist_view_title);
		
		but1=(Button) this.findViewById(R.id.button1);
		but1.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changeButton(1);
			}
		});
		but2=(Button) this.findViewById(R.id.button2);
		but2.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changeButton(2);
			}
		});
		
		listlayout=(LinearLayout) this.findViewById(R.id.listlayout);
		listlayoutyi=(LinearLayout) this.findViewById(R.id.listlayoutyi);
		
		StaticData.search=new MessageSerachBean();
		StaticData.searchPan=false;
		
		changeButton(1);
	}
	
	@Override
	protected void onResume() {
		if(StaticData.searchPan){
			getList2();
		}else{
			getList();
		}
		super.onResume();
	}

	private void changeButton(int num){
		but1.setBackgroundResource(0);
		but2.setBackgroundResource(0);
		listlayout.setVisibility(View.GONE);
		listlayoutyi.setVisibility(View.GONE);
		if(num==1){
			but1.setBackgroundResource(R.drawable.tab_bg);
			listlayout.setVisibility(View.VISIBLE);
			rightbut.setVisibility(View.INVISIBLE);
		}else if(num==2){
			but2.setBackgroundResource(R.drawable.tab_bg);
			listlayoutyi.setVisibility(View.VISIBLE);
			rightbut.setVisibility(View.VISIBLE);
		}
	}
	
	private void getList(){
		msglist.clear();
		msglistyi.clear();
		listlayout.removeAllViews();
		listlayoutyi.removeAllViews();
		
		m_Dialog = ProgressDialog.show(MessageListView.this, "请等待...", "正在查询...", true);
	    m_Dialog.setCancelable(true);
		final List<UserMessageEntity> result=new ArrayList<UserMessageEntity>(), resultyi=new ArrayList<UserMessageEntity>();
		
	    new Thread(new Runnable() {
			@Override
			public void run() {
				Message m=new Message();
				try {
					ParseJson.parseUserMsgList(ConnectWeb.getConnect(RequestToServer.getUserMsgList(StaticData.nowUser.getUserid())), result);
					ParseJson.parseUserMsgList(ConnectWeb.getConnect(RequestToServer.getUserMsgListYi(StaticData.nowUser.getUserid())), resultyi);
				} catch (Exception e) {
					e.printStackTrace();
					m.what=1;
				}
				m.obj=new List[]{result,resultyi};
				listHandler.sendMessage(m);
			}
		}).start();    
	}
	
	private void getList2(){
		msglist.clear();
		msglistyi.clear();
		listlayout.removeAllViews();
		listlayoutyi.removeAllViews();
		
		m_Dialog = ProgressDialog.show(MessageListView.this, "请等待...", "正在查询...", true);
	    m_Dialog.setCancelable(true);
		final List<UserMessageEntity> result=new ArrayList<UserMessageEntity>(), resultyi=new ArrayList<UserMessageEntity>();
		
	    new Thread(new Runnable() {
			@Override
			public void run() {
				Message m=new Message();
				try {
					ParseJson.parseUserMsgList(ConnectWeb.getConnect(RequestToServer.getUserMsgList(StaticData.nowUser.getUserid())), result);
					ParseJson.parseUserMsgList(ConnectWeb.getConnect(RequestToServer.getUserMsgListSearch(StaticData.nowUser.getUserid(),
							StaticData.search.getFrom(),StaticData.search.getTo(),StaticData.search.getTitle())), resultyi);
				} catch (Exception e) {
					e.printStackTrace();
					m.what=1;
				}
				m.obj=new List[]{result,resultyi};
				listHandler.sendMessage(m);
			}
		}).start();    
	}
	
	Handler listHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			List[] lists=(List[])msg.obj;
			msglist.clear();
			msglistyi.clear();
			listlayout.removeAllViews();
			listlayoutyi.removeAllViews();
			msglist.addAll(lists[0]);
			msglistyi.addAll(lists[1]);
			if(msg.what==1){
				Toast.makeText(MessageListView.this, "查询失败", Toast.LENGTH_SHORT).show();
			}
			showList();
			showListYi();
		}
	};
	
	private void showList(){
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(widthPixels/54, 20, widthPixels/54, 10);
		
		LinearLayout.LayoutParams paramIn=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramIn.setMargins(40, 10, 40, 10);
		
		LinearLayout.LayoutParams textParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textParamLeft=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParamLeft.setMargins(60, 0, 0, 0);
		for(int i=0;i<msglist.size();i++){
			final int index=i;
			LinearLayout lay=new LinearLayout(this);
			lay.setOrientation(LinearLayout.VERTICAL);
			lay.setLayoutParams(param);
			lay.setBackgroundResource(R.drawable.boder);
			lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					goInfo(index);
				}
			});
			
			TextView textTile=new TextView(this);
			textTile.setText(msglist.get(i).getTitle());
			textTile.setTextSize(20);
			textTile.setLayoutParams(paramIn);
			
			LinearLayout lay1=new LinearLayout(this);
			lay1.setOrientation(LinearLayout.HORIZONTAL);
			lay1.setLayoutParams(paramIn);
			TextView type1=new TextView(this);
			type1.setText("发送者：");
			type1.setTextSize(18);
			type1.setLayoutParams(textParam);
			TextView type2=new TextView(this);
			type2.setText(msglist.get(i).getSenderName());
			type2.setTextSize(18);
			type2.setLayoutParams(textParam);
			
			lay1.addView(type1);
			lay1.addView(type2);
			
			LinearLayout lay2=new LinearLayout(this);
			lay2.setOrientation(LinearLayout.HORIZONTAL);
			lay2.setLayoutParams(paramIn);
			TextView rw1=new TextView(this);
			rw1.setText("创建时间：");
			rw1.setTextSize(18);
			rw1.setLayoutParams(textParam);
			TextView rw2=new TextView(this);
			rw2.setText(msglist.get(i).getCtime());
			rw2.setTextSize(18);
			rw2.setLayoutParams(textParam);
			
			lay2.addView(rw1);
			lay2.addView(rw2);
			
			lay.addView(textTile);
			lay.addView(lay1);
			lay.addView(lay2);
			
			listlayout.addView(lay);
		}
	}
	private void goInfo(int index){
		Intent intent = new Intent(this,MessageInfoView.class);
		intent.putExtra("info", msglist.get(index).getContent());
		intent.putExtra("id", msglist.get(index).getId());
		intent.putExtra("sender", msglist.get(index).getSenderName());
		startActivity(intent);
	}
	
	private void showListYi(){
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(widthPixels/54, 20, widthPixels/54, 10);
		
		LinearLayout.LayoutParams paramIn=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramIn.setMargins(40, 10, 40, 10);
		
		LinearLayout.LayoutParams textParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textParamLeft=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParamLeft.setMargins(60, 0, 0, 0);
		for(int i=0;i<msglistyi.size();i++){
			final int index=i;
			LinearLayout lay=new LinearLayout(this);
			lay.setOrientation(LinearLayout.VERTICAL);
			lay.setLayoutParams(param);
			lay.setBackgroundResource(R.drawable.boder);
			lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					goInfoYi(index);
				}
			});
			
			TextView textTile=new TextView(this);
			textTile.setText(msglistyi.get(i).getTitle());
			textTile.setTextSize(20);
			textTile.setLayoutParams(paramIn);
			
			LinearLayout lay1=new LinearLayout(this);
			lay1.setOrientation(LinearLayout.HORIZONTAL);
			lay1.setLayoutParams(paramIn);
			TextView type1=new TextView(this);
			type1.setText("发送者：");
			type1.setTextSize(18);
			type1.setLayoutParams(textParam);
			TextView type2=new TextView(this);
			type2.setText(msglistyi.get(i).getSenderName());
			type2.setTextSize(18);
			type2.setLayoutParams(textParam);
			
			lay1.addView(type1);
			lay1.addView(type2);
			
			LinearLayout lay2=new LinearLayout(this);
			lay2.setOrientation(LinearLayout.HORIZONTAL);
			lay2.setLayoutParams(paramIn);
			TextView rw1=new TextView(this);
			rw1.setText("创建时间：");
			rw1.setTextSize(18);
			rw1.setLayoutParams(textParam);
			TextView rw2=new TextView(this);
			rw2.setText(msglistyi.get(i).getCtime());
			rw2.setTextSize(18);
			rw2.setLayoutParams(textParam);
			
			lay2.addView(rw1);
			lay2.addView(rw2);
			
			lay.addView(textTile);
			lay.addView(lay1);
			lay.addView(lay2);
			
			listlayoutyi.addView(lay);
		}
	}
	private void goInfoYi(int index){
		Intent intent = new Intent(this,MessageInfoView.class);
		intent.putExtra("info", msglistyi.get(index).getContent());
		intent.putExtra("id", msglistyi.get(index).getId());
		intent.putExtra("sender", msglistyi.get(index).getSenderName());
		startActivity(intent);
	}
}
