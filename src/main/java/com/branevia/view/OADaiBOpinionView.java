/*
 * Lets the user write a comment and send it to the server along with the shared submission object
 * StaticData.bdaiSub. It needs StaticData.bdaiNode and StaticData.bdaiSub to be set before the
 * activity starts. The submit button copies the comment into bdaiSub, then a worker thread posts
 * it with ConnectWeb.postBSub and stores the reply text in substr. An empty Message then wakes
 * subHandler on the main thread, which dismisses the progress dialog and picks one of two alert
 * dialogs depending on whether the reply contains "true". Only the "true" dialog's button resets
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

public class OADaiBOpinionView extends Activity {
	private Button leftbut;
	private Button rightbut;
	private TextView title;
	private Button hands;
	
	private TextView oanode;
	private EditText commentText;
	
	
	private ProgressDialog m_Dialog;
	/**
	 * Written by the worker thread and read by subHandler after the message arrives. It is set to
	 * "" when the request throws, so a failed request is handled like a reply without "true".
	 */
	private String substr="";
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		Window win=getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, which is why this call comes
		// before it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.oadaibopinionview);
		
		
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
		// bdaiNode must already be non-null here, or onCreate throws.
		oanode.setText(StaticData.bdaiNode.getUsername());
		
		commentText=(EditText) findViewById(R.id.commentText);
		
		hands=(Button) findViewById(R.id.hands);
		hands.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
			}
			
		});
		// The hands button is hidden and its listener does nothing, so this screen has no extra
		// step before submitting.
		hands.setVisibility(View.INVISIBLE);
	}
	

	
	private void preToSub() {
		// The comment is trimmed but not checked, so an empty comment is still submitted.
		StaticData.bdaiSub.setUseropinion(commentText.getText().toString().trim());
		StaticData.bdaiSub.setHandopinion("");
		goToSub();
	}
	
	private void goToSub() {
		m_Dialog = ProgressDialog.show(this, "请等待...", "正在查询...", true);
		m_Dialog.setCancelable(true);  
		new Thread(new Runnable() {
			// The Message carries no data; the handler reads the shared substr field instead.
			Message m=new Message();	
			@Override
			public void run() {
				try{
					substr=ConnectWeb.postBSub(RequestToServer.getOADaiBSub(), StaticData.bdaiSub);
				}catch(Exception e){
					substr="";
					e.printStackTrace();
				}				
				subHandler.sendMessage(m);
			}						
		}).start();		
	}
	
	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs on the UI thread, where dialogs may be shown.
	 */
	Handler subHandler=new Handler(){			
		@Override
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			// Any occurrence counts: a reply such as {"success":true} matches, while "" or an
			// error page without that word takes the first branch.
			if(substr.indexOf("true")==-1){
				new AlertDialog.Builder(OADaiBOpinionView.this)
				.setCancelable(false) 
				.setTitle("回退失败")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {						         
					}
				}).create().show();				
			}else{
				StaticData.reRetNum=0;
				new AlertDialog.Builder(OADaiBOpinionView.this)
				.setCancelable(false) 
				.setTitle("回退成功")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						StaticData.reRetNum=0;
						// The list screen is started on top of this one and this activity is not
						// finished.
						Intent intent=new Intent(OADaiBOpinionView.this,OADaiListView.class);
						intent.putExtra("todoType", "dai");
						startActivity(intent);
					}
				}).create().show();
			}
			
		}					                                                                                                                                                             
	};
}
