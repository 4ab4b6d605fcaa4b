/*
 * Lets the user pick a person and a comment for a work item, save them, and then move to the next
 * workflow step. The intent extras seed the chosen person, qp. Tapping the label fetches the
 * candidate list on a worker thread, and qpHandler shows it as a choice dialog. The next button,
 * once qp has an id, saves the choice with postQPUser and then fetches the next nodes on a second
 * worker thread; nodeHandler passes them to showOANode. When a single node is found, or one is
 * picked, goNext copies it into StaticData.daiNode and StaticData.daiSub and opens
 * OADaiOpinionView, which reads those shared objects.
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
import com.branevia.bean.OANodeEntity;
import com.branevia.bean.OAUserEntity;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

import java.util.ArrayList;
import java.util.List;

public class OADaiQPView extends Activity {
	private Button leftbut;
	private Button rightbut;
	private TextView title;
	
	private EditText commentText;
	private TextView qpuser;
	private Button next;
	
	/**
	 * These four values come from the intent extras and may be null when an extra is missing.
	 */
	private String strQfr;
	private String strQfrid;
	private String businessId;
	private String workitemId;
	
	private ProgressDialog m_Dialog;
	private List<OANodeEntity> nodes;
	private List<OAUserEntity> qpusers=new ArrayList<OAUserEntity>();
	/**
	 * The chosen person. It starts with the id and name from the extras and is replaced by a pick
	 * from the dialog; its id decides whether toNext sends anything.
	 */
	private OAUserEntity qp=new OAUserEntity();
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		Window win=getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.oadaiqpview);	
		
	   strQfr=this.getIntent().getStringExtra("strQfr");
	   strQfrid=this.getIntent().getStringExtra("strQfrid");
	   businessId=this.getIntent().getStringExtra("businessId");
	   workitemId=this.getIntent().getStringExtra("workitemId");
	   // Seeding qp lets the user go on without opening the list when the extras already name a
	   // person.
	   qp.setId(strQfrid);
	   qp.setName(strQfr);
	   
	   leftbut=(Button)findViewById(R.id.leftbutton);
	   leftbut.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
           	finish();
           }
       });
	   rightbut=(Button)findViewById(R.id.rightbutton);
	   rightbut.setVisibility(View.INVISIBLE);
	   title=(TextView)findViewById(R.id.navtitle);
	   title.setText(R.string.daiqp_view_title);
	   
	   qpuser=(TextView)findViewById(R.id.qpuser);
	   // An empty or missing id shows the placeholder; otherwise the name from the extras is
	   // shown.
	   if("".equals(strQfrid)||strQfrid==null){
		   qpuser.setText("点选人员");
	   }else{
		   qpuser.setText(strQfr);
	   }   
	   qpuser.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selQPuser();
			}	   
	   });
	   
	   commentText=(EditText) findViewById(R.id.commentText);
	   next=(Button)findViewById(R.id.tonext);
	   next.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				toNext();
			}	   
	   });
	   
	}
	
	private void selQPuser(){
		// Cleared before the worker thread fills it, so repeated taps do not pile up names.
		qpusers.clear();
		m_Dialog = ProgressDialog.show(this, "请等待...", "正在查询...", true);
		m_Dialog.setCancelable(true);  
		new Thread(new Runnable() {
			@Override
			public void run() {	
				Message m=new Message();
				try{
					// parseQPUsers fills qpusers directly. If the request throws, whatever was
					// added so far is shown, and an empty list gives a dialog with only the cancel
					// button.
					ParseJson.parseQPUsers(ConnectWeb.getConnect(RequestToServer.getQPUsers()), qpusers);
				}catch(Exception e){
					e.printStackTrace();
				}				
				qpHandler.sendMessage(m);
			}						
		}).start();	
	}
	
	Handler qpHandler=new Handler(){			
		@Override
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			showQPUserList();		
		}					                                                                                                                                                             
	};
	
	private void showQPUserList(){
		// items matches qpusers index for index, so the position "which" in the click handler
		// picks the same user.
		String[] items=new String[qpusers.size()];

        for(int i=0;i<qpusers.size();i++){
            items[i]=qpusers.get(i).getName();
        }

        new AlertDialog.Builder(this).setTitle("请选择").setItems(items,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // The picked entry replaces the seeded qp, so its id is what
                                // toNext sends.
                                qp=qpusers.get(which);
                                qpuser.setText(qp.getName());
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
	
	private void toNext(){
		// No request is made until qp has an id that is neither null nor "".
		if(qp.getId()!=null&&!"".equals(qp.getId())){
			m_Dialog = ProgressDialog.show(this, "请等待...", "正在查询...", true);
			m_Dialog.setCancelable(true);  
			new Thread(new Runnable() {
				@Override
				public void run() {	
					Message m=new Message();
					try{
						// A fresh list for each request; if anything below throws, it stays empty
						// or partly filled.
						nodes=new ArrayList<OANodeEntity>();
						// The save runs before the node query, so if the save throws, the query is
						// skipped and nodes stays empty.
						ConnectWeb.postQPUser(RequestToServer.saveQP(), businessId, commentText.getText().toString().trim(), qp.getName(), qp.getId());
						ParseJson.parseOADaiNode(ConnectWeb.getConnect(RequestToServer.getOADaiNode(workitemId,businessId)), nodes);
					}catch(Exception e){
						e.printStackTrace();
					}				
					nodeHandler.sendMessage(m);
				}						
			}).start();	
		}
	}
	
	Handler nodeHandler=new Handler(){			
		@Override
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			showOANode();			
		}					                                                                                                                                                             
	};
	
	private void showOANode(){
		// One node is used without asking; two or more bring up a choice dialog; none resets
		// daiNode to a blank entity and leaves the user on this screen with no message.
		if(nodes.size()==1){
			StaticData.daiNode=nodes.get(0);
			goNext();
		}else if(nodes.size()>1){
			String[] items=new String[nodes.size()];

	        for(int i=0;i<nodes.size();i++){
	            items[i]=nodes.get(i).getWorkitmname();
	        }

	        new AlertDialog.Builder(this).setTitle("请选择提交环节").setItems(items,
	                        new DialogInterface.OnClickListener() {

	                            @Override
	                            public void onClick(DialogInterface dialog,
	                                    int which) {
	                            	StaticData.daiNode=nodes.get(which);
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
		}else{
			StaticData.daiNode=new OANodeEntity();
		}
	}
	
	private void goNext(){
		// Copies the chosen node's activity id, auto flag, participant ids and assignee names into
		// daiSub; OADaiOpinionView's onResume reads the auto flag and the names.
		StaticData.daiSub.setActivityid(StaticData.daiNode.getActivityId());
    	StaticData.daiSub.setIsauto(StaticData.daiNode.getIsauto());
    	StaticData.daiSub.setParticipantIds(StaticData.daiNode.getParticipantIds());
    	StaticData.daiSub.setParticipantNames(StaticData.daiNode.getAssigneename());
    	// Marks this as a forward submission rather than a return.
    	StaticData.daiSub.setIsBackSub("no");
    	
    	Intent intent=new Intent(this,OADaiOpinionView.class);				
		startActivity(intent);
	}
	
	
	
	
}
