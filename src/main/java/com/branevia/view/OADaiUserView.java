/*
 * Lets the user pick participants from a department tree loaded from the server, either one at a
 * time or several at once. onCreate reads deptId, isHand and multiuser from the launching intent,
 * and getUsers fills users on a worker thread, then posts to usersHandler. The handler dismisses
 * the progress dialog and builds either the single-pick list or the checkbox list. Tapping a
 * "group" entry opens a new instance of this activity for that entry's id with the same extras. A
 * single pick writes one id and name into StaticData.daiSub at once, while multi mode collects
 * ticks in the static tempids map, which every instance shares, until goMultiusers joins them into
 * StaticData.daiSub.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.branevia.bean.OAUserEntity;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OADaiUserView extends Activity {	
	/**
	 * Selected participants, keyed by id with the name as value; being static, ticks made on one
	 * nested department screen are still there on the others and are restored by showMultiusers.
	 */
	public static Map<String,String> tempids = new HashMap<String,String>();
	
	private Button leftbut,rightbut;
    private TextView title;
    private ListView listView;    
    private ProgressDialog m_Dialog; 
    /**
     * Filled by the worker thread in getUsers and then read by position, so list row i always
     * stands for users.get(i).
     */
    private List<OAUserEntity> users = new ArrayList<OAUserEntity>(); 
	/**
	 * Extras from the intent; an isHand of "yes" routes a selection to OAHandView and a multiuser
	 * of "true" switches on multi-select, while any other value, including null, takes the other
	 * branch.
	 */
	private String deptId,isHand,multiuser;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Window win = getWindow();
	    win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.oadaiuserview);
	    
	    deptId = getIntent().getStringExtra("deptId");
	    isHand = getIntent().getStringExtra("isHand");
	    multiuser = getIntent().getStringExtra("multiuser");
        
	    leftbut = (Button) findViewById(R.id.leftbutton);
	    leftbut.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
	    rightbut=(Button) findViewById(R.id.rightbutton);
	    // Kept hidden until loading finishes; only the handler makes it visible, and only in multi
	    // mode.
	    rightbut.setVisibility(View.INVISIBLE);
	    rightbut.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				goMultiusers();
			}
		});
	    title = (TextView) findViewById(R.id.navtitle);
	    title.setText(R.string.daiuser_view_title);
	    listView = (ListView) findViewById(R.id.userlist);
	    getUsers();
	}	
	
	private void getUsers(){	
        m_Dialog=ProgressDialog.show(this,"请等待...","正在查询...",true);	
        m_Dialog.setCancelable(true);
        new Thread(new Runnable(){ 
        	// Message that signals the UI thread; what is 1 when loading failed.
        	Message m = new Message();     
            public void run(){                
                try{     
                	// Fills users on the worker thread. On an exception the list is cleared and the
                	// message is marked, so the handler still dismisses the dialog and reports it.
                	ParseJson.parseOADaiUser(ConnectWeb.getConnect(RequestToServer.getOADaiUser(deptId)), users);                 	
                }catch(Exception e){
                	e.printStackTrace();
                	users.clear();
                	m.what = 1;
                }
                // Sent on success and on failure alike, so the dialog is always dismissed and a
                // list is always built, empty after a failure.
                usersHandler.sendMessage(m);     
            }
         }).start();
    }
                
    Handler usersHandler = new Handler() {  
    	@Override  
        public void handleMessage(Message msg) {
    		m_Dialog.dismiss();
    		if(msg.what==1){
    			Toast.makeText(OADaiUserView.this, "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
    		}
    		// In multi mode the right button becomes a confirm button that hands the ticks to
    		// goMultiusers.
    		if("true".equals(multiuser)){
    			rightbut.setVisibility(View.VISIBLE);
    		    rightbut.setBackgroundResource(R.drawable.sys_ok);
    		    rightbut.setOnClickListener(new OnClickListener(){
    				public void onClick(View v) {
    					goMultiusers();
    				}
    			});
    		    showMultiusers();
    		}else{
    			showUsers();
    		}
    	}
    };    
        
    private void showUsers(){    	
    	// Both icons are decoded once per call and the same Bitmap objects are shared by every
    	// row.
    	Bitmap dept = BitmapFactory.decodeResource(this.getResources(), R.drawable.oaorg);
    	Bitmap user = BitmapFactory.decodeResource(this.getResources(), R.drawable.oauser);
    	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    	for(int i=0;i<users.size();i++){
    		Map<String, Object> map = new HashMap<String, Object>();
    		map.put("title", users.get(i).getName());
    		// Only type "group" gets the department icon; any other type, null included, gets the
    		// person icon.
    		if("group".equals(users.get(i).getType())){
    			map.put("img", dept);
    		}else{
    			map.put("img", user);
    		}
    		list.add(map);
    	}    	
    	SimpleAdapter userListAdapter = new SimpleAdapter(
    			OADaiUserView.this, list,
    			R.layout.oauserlistcell,
    			new String[] { "img", "title" },
    			new int[] { R.id.img, R.id.title });	    	
    	// Bitmap values are set straight onto the ImageView; returning false for every other pair
    	// leaves SimpleAdapter to bind them itself, such as the name into the title TextView.
    	userListAdapter.setViewBinder(new SimpleAdapter.ViewBinder(){
		  public boolean setViewValue(View arg0, Object arg1, String arg2) {
		   boolean ret=false;
		   if(arg0 instanceof ImageView&arg1 instanceof Bitmap){
		    ImageView iv=(ImageView) arg0;
		    Bitmap bm=(Bitmap) arg1;
		    iv.setImageBitmap(bm);
		    ret=true;
		   }
		   return ret;
		  }    		  
    	});
    	listView.setAdapter(userListAdapter);
    	listView.setOnItemClickListener(listViewListener);
     }
    
    private void showMultiusers(){
    	List<String> show = new ArrayList<String>();
    	for(int i=0;i<users.size();i++){
    		show.add(users.get(i).getName());
    	}
		// Rows show names only, so group entries also appear as checkable rows.
		listView.setAdapter(new ArrayAdapter<String>(OADaiUserView.this,R.layout.simple_list_item_multiple_choice1,show));
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);  
        listView.setCacheColorHint(Color.WHITE);
        
        // 将多选列表添加监听器，这样就可以控制每次选择多少个人时更新一次  
        
        listView.setOnItemClickListener(listViewMultiListener);
        // 获取要选定列表项的个数  
        int cnt = listView.getAdapter().getCount();  
        // 按已选人员恢复列表项的选定状态  
        for (int i = 0; i < cnt; i++) {
        	// The lookup is by id, so a person ticked on another department screen shows as
        	// checked here as well.
        	if(OADaiUserView.tempids.get(users.get(i).getId())==null){
        		listView.setItemChecked(i, false); 
        	}else{
        		listView.setItemChecked(i, true);
        	}
        }
     }
    
    private AdapterView.OnItemClickListener listViewListener = new AdapterView.OnItemClickListener() {  
        public void onItemClick(AdapterView<?> arg0,View arg1, int arg2, long arg3) { 
            // A group opens another instance of this screen, stacked on top of this one, so the
            // back button climbs back up the tree.
            if("group".equals(users.get(arg2).getType())){          
            	Intent intent = new Intent(OADaiUserView.this,OADaiUserView.class);
                intent.putExtra("deptId", users.get(arg2).getId()); 
                intent.putExtra("isHand", isHand);
                intent.putExtra("multiuser", multiuser);
                startActivity(intent);
            }else{            	
            	// A single pick replaces whatever participants were stored before with exactly one
            	// id and name.
            	StaticData.daiSub.setParticipantIds(users.get(arg2).getId());
            	StaticData.daiSub.setParticipantNames(users.get(arg2).getName());
            	// This screen is not finished, so it stays under the next screen on the back
            	// stack.
            	if("yes".equals(isHand)){
            		Intent intent = new Intent(OADaiUserView.this,OAHandView.class);            		
            		startActivity(intent);
            	}else{
            		Intent intent = new Intent(OADaiUserView.this,OADaiOpinionView.class);            		
            		startActivity(intent);
            	}
            }
        }
    };
    
    private AdapterView.OnItemClickListener listViewMultiListener = new AdapterView.OnItemClickListener() {  
        public void onItemClick(AdapterView<?> arg0,View arg1, int arg2, long arg3) {	        	
            // A tap on a group still drills down; the ListView's multiple-choice mode toggles that
            // row's check, but tempids is not touched for it.
            if("group".equals(users.get(arg2).getType())){          
            	Intent intent = new Intent(OADaiUserView.this,OADaiUserView.class);
                intent.putExtra("deptId", users.get(arg2).getId()); 
                intent.putExtra("isHand", isHand);
                intent.putExtra("multiuser", multiuser);
                startActivity(intent);
            }else{
            	// Toggles membership so that tempids follows the row's check state: an absent id
            	// is added, a present one is removed.
            	if(OADaiUserView.tempids.get(users.get(arg2).getId())==null){
            		OADaiUserView.tempids.put(users.get(arg2).getId(), users.get(arg2).getName());
            	}else{
            		OADaiUserView.tempids.remove(users.get(arg2).getId());
            	}
            }
        }
    };
	
	private void goMultiusers(){
    	// With nothing ticked, the confirm button does nothing.
    	if(OADaiUserView.tempids.size()!=0){
    		String ids = "",names ="";
        	Iterator<Map.Entry<String, String>> iter =  OADaiUserView.tempids.entrySet().iterator();
            while (iter.hasNext()) {
            	Map.Entry<String, String> entry = iter.next();            	
            	// Each entry is followed by ";" and the last one is trimmed below, so {a=Ann,
            	// b=Bob} gives "a;b" and "Ann;Bob"; HashMap order is not fixed, but ids and names
            	// keep the same positions.
            	ids+=entry.getKey()+";";
            	names+=entry.getValue()+";";
            }            
            if(!ids.equals("")){
            ids = ids.substring(0,ids.length()-1);
            names = names.substring(0,names.length()-1);
            StaticData.daiSub.setParticipantIds(ids);
            StaticData.daiSub.setParticipantNames(names); 
            // Outside hand mode only this instance is finished, so any parent department screens
            // stay open and tempids keeps its entries.
            if("yes".equals(isHand)){
        		Intent intent = new Intent(OADaiUserView.this,OAHandView.class);
        		startActivity(intent);
        	}else{
                OADaiUserView.this.finish();
        	}            
            }
    	}
    }
}
