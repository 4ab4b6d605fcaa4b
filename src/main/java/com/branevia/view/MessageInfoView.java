/*
 * Shows one message passed in by Intent extras (an id, a sender and an HTML body) in a full-screen
 * view with a back button, then reports the message as opened to the server on a background
 * thread. The network call runs off the main thread, and its end is posted back through a Handler.
 */
package com.branevia.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.branevia.util.ConnectWeb;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

public class MessageInfoView extends Activity{
	private Button leftbut,rightbut;
	private TextView title,senderText,infoText;
	private String id,info,sender;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win=getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView on the next line, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.msginfoview);
		
		id=this.getIntent().getStringExtra("id");
		info=this.getIntent().getStringExtra("info");
		sender=this.getIntent().getStringExtra("sender");
		
		leftbut=(Button) this.findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MessageInfoView.this.finish();
			}
		});
		
		rightbut=(Button) this.findViewById(R.id.rightbutton);
		rightbut.setVisibility(View.INVISIBLE);
		
		title=(TextView) this.findViewById(R.id.navtitle);
		title.setText(R.string.msginfo_view_title);
		
		
		senderText=(TextView) this.findViewById(R.id.msgSender);
		senderText.setText(sender);
		infoText=(TextView) this.findViewById(R.id.msginfo);
		// info is parsed as HTML, so markup in the body shows as formatting rather than as raw
		// tags.
		infoText.setText(Html.fromHtml(info));
		
		toOpen();
	}
	private void toOpen(){
		StaticData.reRetNum=0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message m=new Message();
				try {
					ConnectWeb.getConnect(RequestToServer.openUserMsg(id));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The empty Message is sent even when the request threw, so the handler runs once
				// per call either way.
				openHandler.sendMessage(m);
			}
		}).start();
	}
	Handler openHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
		}
	};
}
