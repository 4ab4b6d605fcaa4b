/*
 * Handwriting screen: strokes drawn on a PaintView are snapshotted one by one into the
 * CustomListView, whose rendered image is Base64-encoded as the handwritten opinion and posted
 * with StaticData.daiSub. onWindowFocusChanged creates the PaintView once the FrameLayout has a
 * size and starts autoAction's polling thread. PaintView.onTouchEvent sets hand_pan and hand_time
 * when a stroke ends, and autoHandler later calls addImg on the UI thread. Each onResume sets
 * userok from the participant state in StaticData.daiSub, and participants are chosen through
 * OADaiUserView with isHand "yes". preToSub fills in the opinion fields, and goToSub posts them on
 * a worker thread, with subHandler showing the result.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;
import com.melrarex.dangjian_qth.R;
import com.branevia.util.ConnectWeb;
import com.branevia.util.MainSexangleAdapter;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OAHandView extends Activity{
	private TextView title,hoanode,hoauser;
	private Button leftbut,rightbut;
	private ImageButton clearbut,removebut,backbut;
	private ProgressDialog m_Dialog; 
	private FrameLayout frameLayout;
	
	private CustomListView lv;
	private MainSexangleAdapter adapter;
	private PaintView mView;
	
	/**
	 * 0 means participants are settled, either not needed or already chosen; -1 means a choice is
	 * still missing, and preToSub only submits at 0.
	 */
	private int userok = -1;
	/**
	 * Server reply, written by the submit thread and read by subHandler, which counts any reply
	 * containing "true" as success.
	 */
	private String substr = "";	
	/**
	 * Index 0 always holds a null placeholder, which clearAll and the remove button keep, so a
	 * size of 1 means nothing has been written.
	 */
	private List<Bitmap> list = null;	
	/**
	 * Size of the drawing area, read on first focus; a height of 0 also marks that the PaintView
	 * does not exist yet.
	 */
	private int hand_view_hright=0,hand_view_width=0;
	/**
	 * Set when a stroke that moved has ended and cleared once autoHandler has snapshotted it.
	 */
	private boolean hand_pan = false;
	/**
	 * Time in milliseconds when the last moving stroke ended; autoAction measures the pause from
	 * it.
	 */
	private long hand_time=0;
	/**
	 * Volatile so the polling thread sees the flag that onDestroy sets on the UI thread.
	 */
	private volatile boolean autoStopped = false;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Window win = getWindow();
	    win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.oahandview);
	    
	    leftbut = (Button) findViewById(R.id.leftbutton);
	    leftbut.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
	    rightbut = (Button) findViewById(R.id.rightbutton);
	    rightbut.setBackgroundResource(R.drawable.submit);
	    rightbut.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				preToSub();
			}
		});
	    title = (TextView) findViewById(R.id.navtitle);
	    title.setText(R.string.daiopinion_handview_title);
	    
	    hoanode = (TextView) findViewById(R.id.hoanode);
	    hoanode.setText(StaticData.daiNode.getWorkitmname());
	    hoauser = (TextView) findViewById(R.id.hoauser);
	    
	    //画图区域开始
	    list = new ArrayList<Bitmap>();
		list.add(null);
		adapter = new MainSexangleAdapter(this, list);
		
		lv = (CustomListView) findViewById(R.id.sexangleView);
		
		//设置分割线宽度
		lv.setDividerHeight(2);
		lv.setDividerWidth(1);
		
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
			}
		});
		
		lv.setOnItemLongClickListener(new OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				return true;
			}
		});
		
		lv.setBackgroundColor(Color.WHITE);
		
		clearbut = (ImageButton)findViewById(R.id.btn_clear); 
		clearbut.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				clearAll();	
			}
		});
		
		removebut = (ImageButton)findViewById(R.id.btn_remove); 
		removebut.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// The guard stops at the placeholder, so with nothing written the button does
				// nothing.
				if(list.size()!=1) {
					list.remove(list.size() - 1);
					adapter.notifyDataSetChanged();
				}		
			}
		});
		
		backbut = (ImageButton) findViewById(R.id.btn_back);
		backbut.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});		
		
		frameLayout = (FrameLayout)findViewById(R.id.hand_view);
	}
		
	@Override
	  protected void onResume() {
		// This runs on every resume, including the return from OADaiUserView, so names picked
		// there show up here. "end" needs no participants, empty names ask for a tap to choose,
		// and anything else is shown as it is.
		if ("end".equals(StaticData.daiSub.getIsauto())){
			hoauser.setText("无须选择人员");
			userok = 0;
		}else if("".equals(StaticData.daiSub.getParticipantNames())){
		    hoauser.setText("点选人员");
			// The listener is only attached in this branch, and once attached it stays.
			hoauser.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					selOAuser();
				}
			});
			userok = -1;
		}else{
			hoauser.setText(StaticData.daiSub.getParticipantNames());
			userok = 0;
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		autoStopped = true;
		super.onDestroy();
	}
	
	private void selOAuser(){
		Intent intent = new Intent(OAHandView.this,OADaiUserView.class);
	    intent.putExtra("deptId", StaticData.daiNode.getSelectScope());
	    intent.putExtra("isHand", "yes");
	    startActivity(intent);
	}
	
	private void preToSub(){
		StaticData.daiSub.setUseropinion("");
		// Only the placeholder present gives an empty handwritten opinion; otherwise the whole
		// list image is encoded.
		if(list.size()==1){
			StaticData.daiSub.setUserHandopinion("");
		}else{
		    StaticData.daiSub.setUserHandopinion(ImgToString());
		}
		// With userok at -1 the opinion fields are still set, but nothing is sent.
		if(userok==0){
			goToSub();
		}
	}
	
	private void goToSub(){
		m_Dialog=ProgressDialog.show(this,"请等待...","正在查询...",true);	
        m_Dialog.setCancelable(true);
        new Thread(new Runnable(){ 
        Message m = new Message(); 
        public void run(){                
            try{
            	// On exception substr is reset to "", so the handler reports failure.
            	substr = ConnectWeb.postSub(RequestToServer.getOADaiSub(),StaticData.daiSub);
            }catch(Exception e){
                	substr = "";
                	e.printStackTrace();
            }
            subHandler.sendMessage(m);     
            }
        }).start();		
	}
	
	Handler subHandler = new Handler() {  
    	@Override  
        public void handleMessage(Message msg) {
    		m_Dialog.dismiss();    	  
    		// Success is judged by "true" appearing anywhere in the reply; a failed request left
    		// substr empty, which counts as failure.
    		if(substr.indexOf("true")!=-1){ 
    			StaticData.reRetNum = 0;
    			new AlertDialog.Builder(OAHandView.this).setCancelable(false).setTitle("提交成功").setPositiveButton("确定", new DialogInterface.OnClickListener(){
	                 public void onClick(DialogInterface dialog, int whichButton){	                 
	                	 StaticData.reRetNum = 0;
	                	 Intent intent = new Intent(OAHandView.this,OADaiListView.class);
	                	 intent.putExtra("todoType", "dai");
	            		 startActivity(intent);
	                 }
                }).create().show();
    		}else{    			
    			new AlertDialog.Builder(OAHandView.this).setCancelable(false).setTitle("提交失败").setPositiveButton("确定", new DialogInterface.OnClickListener(){
	                 public void onClick(DialogInterface dialog, int whichButton){	                 
	                 }
                }).create().show();	                
    		}
    	}    	
    };
    
    public void onWindowFocusChanged(boolean hasFocus){
    	// The height check means the PaintView and polling thread are created only on the first
    	// focus with a measured layout, since PaintView.init needs the size to allocate its
    	// bitmap.
    	if(hasFocus && hand_view_hright == 0){
    		hand_view_hright = frameLayout.getHeight();
    		hand_view_width = frameLayout.getWidth();    
    		mView = new PaintView(this);
    		frameLayout.addView(mView);
    		mView.requestFocus();
    		autoAction();
    	}
    	super.onWindowFocusChanged(hasFocus);
    }
    
    private void addImg(){		
		// Compressing to JPEG and decoding again gives a separate bitmap, so the snapshot in the
		// list survives the clear() that wipes the cache right after.
		Bitmap bm = mView.getCachebBitmap();		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);		
		byte[]data = baos.toByteArray(); 		
		list.add(BitmapFactory.decodeByteArray(data, 0, data.length));		
		adapter.notifyDataSetChanged();		
		mView.clear();
	}
    
    private void clearAll(){
    	// The null placeholder is put back at once to keep the index 0 rule.
    	list.clear();
    	list.add(null);
    	adapter.notifyDataSetChanged();
    }
    
    private String ImgToString(){    	
    	String src = "";    	
    	try {    		
    	// If outImg returns "", opening the file throws, the exception is caught and "" is
    	// returned.
    	File file=new File(outImg());
    	FileInputStream inputFile = new FileInputStream(file);
    	// The buffer is sized to the file length and filled with a single read call.
    	byte[]buffer = new byte[(int)file.length()];   	    
        inputFile.read(buffer);   	    
        inputFile.close();
        // Base64.DEFAULT wraps the output into lines of 76 characters.
        src = Base64.encodeToString(buffer, Base64.DEFAULT);
    	} catch (Exception e) {
    	 e.printStackTrace();
    	}
    	return src;    	
    }
    
    private String outImg(){    	
    	// Captures the list as it is drawn on screen, placeholder cell and dividers included, so
    	// the layout the user sees is what gets encoded.
    	lv.buildDrawingCache();    	
    	Bitmap outbm = lv.getDrawingCache();    	
    	
    	Bitmap bitmap = Bitmap.createBitmap(outbm);
    	
    	ByteArrayOutputStream baos = null;
		  String _path = "";
		  try {
			  String sign_dir = StaticData.SFH_FILE_PATH + File.separator;
			  // A fixed file name, so each submission overwrites the image left by the one before.
			  _path = sign_dir + "sign.jpg";
			  if (!new File(sign_dir).exists()) {
			   new File(sign_dir).mkdirs();
			  }
			  if (!new File(_path).exists()) {
			   new File(_path).createNewFile();
			  }
			  baos = new ByteArrayOutputStream();
			  bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			  byte[] photoBytes = baos.toByteArray();
			  if (photoBytes != null) {
			  FileOutputStream fos = new FileOutputStream(new File(_path));
			  try {
			   fos.write(photoBytes);
			  } finally {
			   fos.close();
			  }
			  }
		  } catch (IOException e) {
			  
		  // On an I/O failure an empty path is returned to ImgToString.
		  _path = "";
		  e.printStackTrace();
		  } finally {
			  if (baos != null) {
			   try {
			   baos.close();
			   } catch (IOException e) {
			  e.printStackTrace();
			   }
			  }
		  }
		  return _path;
    }
    
    /**
     * Polls every 500 ms and signals once more than 1000 ms have passed since the last stroke
     * ended. A stroke is therefore snapshotted about 1 to 1.5 s after lift. The loop ends when the
     * activity is destroyed.
     */
    public void autoAction() {
    	new Thread(new Runnable() {  
           
            public void run() {  
                try {                   
                    while (!autoStopped) {
                    	Thread.sleep(500);
                    	long now_time = System.currentTimeMillis();						
						// Because hand_time starts at 0, this holds from the first tick and a
						// message goes out every 500 ms while the user is idle; autoHandler
						// ignores them while hand_pan is false.
						if(now_time - hand_time>1000){							
							Message m = new Message();	
							autoHandler.sendMessage(m);
						}
                    }  
                } catch (Exception e) {  
                    e.printStackTrace();  
                }  
            }  
        }).start(); 
    }
    
    Handler autoHandler = new Handler() {  

        public void handleMessage(Message msg) {  
        	// Runs on the UI thread; hand_pan is cleared before addImg so that each stroke is
        	// snapshotted only once.
        	if(hand_pan){				
				hand_pan = false;
				addImg();
			}
        }  
     };    
    
	class PaintView extends View{
		private Path path;
		private Paint paint;
		private float cur_x,cur_y;
		private float yuan_x,yuan_y;
		
		private Bitmap cachebBitmap;			//定义一个内存中的图片,该图片将作为缓冲区
		private Canvas cacheCanvas;			//定义cacheBitmap上的Canvas对象
		
		public Bitmap getCachebBitmap() {
			return cachebBitmap;
		}

		public PaintView(Context context) {
			super(context);
			
			init();
		}		
		
		private void init(){
			paint = new Paint();
			paint.setAntiAlias(true);
			// A wide black stroke drawn as outline only, so paths render as lines and not as
			// filled shapes.
			paint.setStrokeWidth(18f);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
		
			path = new Path();
					
			// Uses the outer activity's size fields, so it needs onWindowFocusChanged to have set
			// them first, because Bitmap.createBitmap rejects a width or height of 0.
			cachebBitmap = Bitmap.createBitmap(hand_view_width, hand_view_hright,Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cachebBitmap);
			cacheCanvas.drawColor(Color.WHITE);			
		}
		
		/**
		 * 重置画板
		 */
		public void clear(){
			if(cacheCanvas !=null){
				// drawPaint with white paint floods the whole cache, then the colour is set back
				// to black for the next strokes.
				paint.setColor(Color.WHITE);
				cacheCanvas.drawPaint(paint);
				paint.setColor(Color.BLACK);
				cacheCanvas.drawColor(Color.WHITE);
				invalidate();
			}
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			// Strokes already committed come from the cache, and the stroke in progress is drawn
			// over them from path.
			canvas.drawBitmap(cachebBitmap, 0, 0, null);
			canvas.drawPath(path, paint);
		}
		
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			int curW = cachebBitmap != null ? cachebBitmap.getWidth() : 0;
			int curH = cachebBitmap != null ? cachebBitmap.getHeight() : 0;
			
			// The cache only grows: a 600x400 cache meeting a 500x450 view becomes 600x450, with
			// the old content copied to the top left.
			if(curW >= w && curH >= h){
				return ;
			}
	
			if(curW < w){
				curW = w;
			}
			
			if(curH < h){
				curH = h;
			}
			
			Bitmap newBitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.ARGB_8888);
			Canvas newCanvas = new Canvas();
			newCanvas.setBitmap(newBitmap);
			if(cachebBitmap != null){
				newCanvas.drawBitmap(cachebBitmap, 0, 0, null);
			}
			cachebBitmap = newBitmap;
			cacheCanvas = newCanvas;
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			
			float x = event.getX();
			float y = event.getY();
			// The action is not masked, so multi-touch pointer events fall through to default and
			// are ignored.
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
					// Starting a new stroke cancels a pending snapshot, so strokes written in
					// quick succession are snapshotted together as one list item.
					hand_pan = false;
					yuan_x = x;
            		yuan_y = y;
					cur_x = x;
					cur_y = y;
					path.moveTo(cur_x, cur_y);				
				break;
			case MotionEvent.ACTION_MOVE:
					// The previous point is the control point and the new point the end, which
					// smooths the line between touch samples.
					path.quadTo(cur_x, cur_y, x, y);
					cur_x = x;
					cur_y = y;
				break;
			case MotionEvent.ACTION_UP:
					// The finished stroke is committed to the cache bitmap and the path is emptied
					// for the next one.
					cacheCanvas.drawPath(path, paint);
					path.reset();
					// A tap whose last point equals its first does not trigger a snapshot.
					if(!(yuan_x==cur_x&&yuan_y==cur_y)){						
						hand_pan = true;
						hand_time = System.currentTimeMillis();					
					}
				break;
			default:
				break;
			}
			invalidate();
			
			// Consuming every event keeps the MOVE and UP events coming to this view.
			return true;
		}
		
		
	}
}
