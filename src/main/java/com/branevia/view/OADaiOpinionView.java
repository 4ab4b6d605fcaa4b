/*
 * Lets the user write an opinion for the next workflow step in StaticData.daiNode and submit
 * StaticData.daiSub to the server. Each onResume reads daiSub to decide whether participants are
 * already settled, shows that in oauser, and sets userok. Both the hands button and the submit
 * button act only when userok is 0. Submitting posts daiSub with ConnectWeb.postSub on a worker
 * thread; subHandler then shows a dialog, and on a reply containing "true" it resets
 * StaticData.reRetNum and opens OADaiListView for the "dai" list.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.branevia.util.ConnectWeb;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

public class OADaiOpinionView extends Activity {
	private Button leftbut;
	private Button rightbut;
	private TextView title;
	private Button hands;
	
	private ProgressDialog m_Dialog;
	private TextView oanode;
	private TextView oauser;
	private EditText commentText;
	
	/**
	 * 0 means no participant choice is needed (automatic end or names already known); -1 means the
	 * user must still pick. It starts at -1, and onResume sets it before any button can be
	 * pressed.
	 */
	private int userok=-1;
	private String substr="";
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		Window win=getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.oadaiopinionview);
		
		
		leftbut=(Button)findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });
		
		rightbut=(Button)findViewById(R.id.rightbutton);
		rightbut.setBackgroundResource(R.drawable.submit);
		rightbut.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				preToSub();
			}
			
		});		
		
		title=(TextView)findViewById(R.id.navtitle);
		title.setText(R.string.daiopinion_view_title);
		
		oanode=(TextView)findViewById(R.id.oanode);
		// daiNode must already be set here, for example by goNext in OADaiQPView.
		oanode.setText(StaticData.daiNode.getWorkitmname());
		
		oauser=(TextView)findViewById(R.id.oauser);
		
		commentText=(EditText) findViewById(R.id.commentText);
		
		hands=(Button) findViewById(R.id.hands);
		hands.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				toHandView();
			}
			
		});
		
		
	}
	
	@Override
	protected void onResume() {
		// Checked on every resume, so a change to daiSub's participant names made while another
		// screen was in front is picked up on return. "end" takes priority over any names.
		if("end".equals(StaticData.daiSub.getIsauto())){
			//结束
			oauser.setText("无须选择人员");
			userok=0;
		}else if("".equals(StaticData.daiSub.getParticipantNames())){
			oauser.setText("点选人员");
			// This listener is never removed, so the label stays clickable after a later resume
			// takes another branch.
			oauser.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					selOAuser();
				}	
			});
			userok=-1;
		}else{
			oauser.setText(StaticData.daiSub.getParticipantNames());
			userok=0;
		}
		super.onResume();
	}
	
	private void toHandView() {
		if(userok==0){			
			Intent intent=new Intent(this,OAHandView.class);			
			startActivity(intent);
		}
	}
	
	private void selOAuser(){
		Intent intent=new Intent(this,OADaiUserView.class);
		// The selection scope and the multi-user flag of the chosen node are passed to the user
		// picker, with isHand set to "no".
		intent.putExtra("deptId", StaticData.daiNode.getSelectScope());
		intent.putExtra("multiuser", StaticData.daiNode.getMultiuser());
		intent.putExtra("isHand", "no");
		startActivity(intent);
	}
	
	
	/**
	 * The opinion is stored in daiSub even when userok is -1, but nothing is sent in that case and
	 * no message is shown.
	 */
	private void preToSub() {
		StaticData.daiSub.setUseropinion(commentText.getText().toString().trim());
		StaticData.daiSub.setUserHandopinion("");
		if(userok==0){
			goToSub();
		}
	}
	
	private void goToSub() {
		m_Dialog = ProgressDialog.show(this, "请等待...", "正在查询...", true);
		m_Dialog.setCancelable(true);  
		new Thread(new Runnable() {
			Message m=new Message();	
			@Override
			public void run() {
				try{
					// Same request pattern as the other opinion screens, but posted with postSub
					// to getOADaiSub; the reply is stored in substr for subHandler.
					substr=ConnectWeb.postSub(RequestToServer.getOADaiSub(), StaticData.daiSub);
				}catch(Exception e){
					substr="";
					e.printStackTrace();
				}				
				subHandler.sendMessage(m);
			}						
		}).start();		
	}
	
	Handler subHandler=new Handler(){			
		@Override
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			// Success means the reply contains "true" anywhere, the same check as the other submit
			// screens.
			if(substr.indexOf("true")==-1){
				new AlertDialog.Builder(OADaiOpinionView.this)
				.setCancelable(false) 
				.setTitle("提交失败")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {						         
					}
				}).create().show();				
			}else{
				StaticData.reRetNum=0;
				new AlertDialog.Builder(OADaiOpinionView.this)
				.setCancelable(false) 
				.setTitle("提交成功")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						StaticData.reRetNum=0;
						// OADaiListView reloads its items in onResume, so the list it opens
						// already reflects this submission.
						Intent intent=new Intent(OADaiOpinionView.this,OADaiListView.class);
						intent.putExtra("todoType", "dai");
						startActivity(intent);
					}
				}).create().show();
			}
			
		}					                                                                                                                                                             
	};
}
