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
import com.branevia.bean.OADaiListEntity;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

import java.util.ArrayList;
import java.util.List;

public class OADaiListView extends Activity {
	private Button leftbut;
	private Button rightbut;
	private TextView title;
	/**
	 * "dai" selects the to-do title; any other value, including a missing extra (null), selects
	 * the other title.
	 */
	private String todoType;
	
	/**
	 * Card i on screen is built from dailist.get(i), so the index captured by each card's listener
	 * looks up the matching item.
	 */
	private List<OADaiListEntity> dailist=new ArrayList<OADaiListEntity>();
	
	private LinearLayout listlayout;	
	private ProgressDialog m_Dialog;
	
	/**
	 * First element of StaticData.getPX, used only to scale the card side margins in showList.
	 */
	private int widthPixels;
	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);	
		Window win=getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.oadailistview);	
		
		todoType=this.getIntent().getStringExtra("todoType");
		
		widthPixels=StaticData.getPX(this)[0];
		leftbut=(Button)findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });
		rightbut=(Button)findViewById(R.id.rightbutton);
		rightbut.setVisibility(View.INVISIBLE);
		title=(TextView)findViewById(R.id.navtitle);
		if("dai".equals(todoType)){
			title.setText(R.string.dailist_view_title);
		}else{
			title.setText(R.string.yilist_view_title);
		}
		
		listlayout=(LinearLayout)findViewById(R.id.listlayout);
	}
	
	@Override
	protected void onResume() {		
		// Reloading in onResume refreshes the list whenever the user comes back, and also when a
		// submit screen starts this activity again.
		getList();
		super.onResume();
	}
	
	private void getList(){
		// Clearing before the request removes old cards while the new list loads.
		dailist.clear();
		listlayout.removeAllViews();
		m_Dialog = ProgressDialog.show(this, "请等待...", "正在查询...", true);
		m_Dialog.setCancelable(true);  
		// A new list for each request. The worker thread fills only this list, never dailist, so
		// the views are touched only on the main thread.
		final List<OADaiListEntity> result=new ArrayList<OADaiListEntity>();
		new Thread(new Runnable() {
			@Override
			public void run() {	
				Message m=new Message();
				try{
					ParseJson.parseOADaiList(ConnectWeb.getConnect(RequestToServer.getOADaiList(StaticData.nowUser.getUserid())), result);
					// obj is set only when both the fetch and the parse return normally; otherwise
					// it stays null, which listHandler treats as failure.
					m.obj=result;
				}catch(Exception e){
					e.printStackTrace();
				}				
				// Sent even after an exception, so the dialog is dismissed and the failure is
				// reported.
				listHandler.sendMessage(m);
			}						
		}).start();	
	}
	
	Handler listHandler=new Handler(){			
		@Override
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			// On failure the toast is shown and the list stays empty. A successful empty reply is
			// a non-null empty list, so it gives no toast and no cards.
			if(msg.obj==null){
				Toast.makeText(OADaiListView.this, "查询失败", Toast.LENGTH_SHORT).show();
				return;
			}
			// Cleared again so a reply never adds cards to ones already on screen.
			dailist.clear();
			listlayout.removeAllViews();
			dailist.addAll((List<OADaiListEntity>)msg.obj);
			showList();		
		}					                                                                                                                                                             
	};
	
	private void showList(){
		LayoutParams param=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// Integer division: a 1080-px-wide screen gives 1080/54 = 20 px on each side, and a 720-px
		// screen gives 13 px.
		param.setMargins(widthPixels/54, 20, widthPixels/54, 10);
		LayoutParams paramIn=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		paramIn.setMargins(40, 10, 40, 10);
		LayoutParams textParam=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LayoutParams textParamLeft=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textParamLeft.setMargins(60, 0, 0, 0);
		
		for(int i=0;i<dailist.size();i++){
			// A final copy of i, because the anonymous listener can only capture final locals.
			final int index=i;
			LinearLayout lay=new LinearLayout(this);
			lay.setOrientation(LinearLayout.VERTICAL);
			lay.setLayoutParams(param);
			lay.setBackgroundResource(R.drawable.boder);
			lay.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					goInfo(index);
				}				
			});

			TextView textTile=new TextView(this);
			textTile.setText(dailist.get(i).getTitle());
			textTile.setTextSize(20);
			textTile.setLayoutParams(paramIn);
			
			LinearLayout lay1=new LinearLayout(this);
			lay1.setOrientation(LinearLayout.HORIZONTAL);
			lay1.setLayoutParams(paramIn);
			TextView type1=new TextView(this);
			type1.setText("流程：");
			type1.setTextSize(18);
			type1.setLayoutParams(textParam);
			TextView type2=new TextView(this);
			type2.setText(dailist.get(i).getProcessName());
			type2.setTextSize(18);
			type2.setLayoutParams(textParam);
			lay1.addView(type1);
			lay1.addView(type2);
			
			LinearLayout lay2=new LinearLayout(this);
			lay2.setOrientation(LinearLayout.HORIZONTAL);
			lay2.setLayoutParams(paramIn);
			TextView rw1=new TextView(this);
			rw1.setText("任务：");
			rw1.setTextSize(18);
			rw1.setLayoutParams(textParam);
			TextView rw2=new TextView(this);
			rw2.setText(dailist.get(i).getRwName());
			rw2.setTextSize(18);
			rw2.setLayoutParams(textParam);
			lay2.addView(rw1);
			lay2.addView(rw2);
			
			LinearLayout lay3=new LinearLayout(this);
			lay3.setOrientation(LinearLayout.HORIZONTAL);
			lay3.setLayoutParams(paramIn);
			TextView person1=new TextView(this);
			person1.setText("提交人：");
			person1.setTextSize(18);
			person1.setLayoutParams(textParam);
			TextView person2=new TextView(this);
			person2.setText(dailist.get(i).getCommitorName());
			person2.setTextSize(18);
			person2.setLayoutParams(textParam);
			lay3.addView(person1);
			lay3.addView(person2);
			
			LinearLayout lay4=new LinearLayout(this);
			lay4.setOrientation(LinearLayout.HORIZONTAL);
			lay4.setLayoutParams(paramIn);
			TextView time1=new TextView(this);
			time1.setText("开始时间：");
			time1.setTextSize(18);
			time1.setLayoutParams(textParam);
			TextView time2=new TextView(this);
			time2.setText(dailist.get(i).getsTime());
			time2.setTextSize(18);
			time2.setLayoutParams(textParam);
			lay4.addView(time1);
			lay4.addView(time2);
			
			// Each card holds the title followed by four label/value rows: process, task,
			// submitter and start time.
			lay.addView(textTile);
			lay.addView(lay1);
			lay.addView(lay2);
			lay.addView(lay3);
			lay.addView(lay4);
			listlayout.addView(lay);
		}
		
	}
	
	private void goInfo(int index){
			String oriUrl="";

			oriUrl=dailist.get(index).getUrl();
			// Renames two query parameters for the detail screen, at every occurrence:
			// "...processInstanceId=5&workitemId=9" becomes
			// "...instProcessId=5&currentWorkitemId=9". getUrl must not return null here.
			String newurl=oriUrl.replace("processInstanceId", "instProcessId").replace("workitemId", "currentWorkitemId");;
			// The role name is appended as one more query parameter after "&", after the renaming
			// above.
			newurl+="&roleName="+dailist.get(index).getRoleName();
			
			
			Intent intent=new Intent(this,OADaiInfoView.class);
			intent.putExtra("url", newurl);
			// The unchanged URL is passed as well as the rewritten one, together with the role,
			// list type and task name.
			intent.putExtra("oriUrl", oriUrl);
			intent.putExtra("roleName", dailist.get(index).getRoleName());
			intent.putExtra("todoType", todoType);
			intent.putExtra("rwName", dailist.get(index).getRwName());
			startActivity(intent);
	}
	
	
}
