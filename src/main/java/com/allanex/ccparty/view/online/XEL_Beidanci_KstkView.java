/*
 * Runs a timed multiple-choice quiz screen: after a short countdown it shows questions one at a
 * time and counts right and wrong taps. It then scores the run and posts the result to the server
 * before opening a result screen or closing. Questions come either from a background server fetch
 * in onResume or, on a redo, from the error list of an entity passed in the intent. A
 * java.util.Timer posts a tick every mlTimerUnit ms to the main-thread handler, which drives the
 * countdown, calls initTest when it ends and renders elapsed time in tvTime. Each answer tap goes
 * through setAnwser to setTest; the last one reads tvTime as the used time and then calls
 * countCore, stopClock and commitError in that order.
 */
package com.allanex.ccparty.view.online;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.allanex.activity.ParentActivity;
import com.allanex.bean.Xel_Error_Entity;
import com.allanex.bean.Xel_Exam_Entity;
import com.allanex.util.ConnectWeb;
import com.allanex.util.MxgsaTagHandler;
import com.allanex.util.ParseJson;
import com.allanex.util.RequestToServer;
import com.allanex.util.StrickTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.main_eng_beidanci)
public class XEL_Beidanci_KstkView extends ParentActivity {
	@App
	MyApplication app;
	private Button leftbut,rightbut;
	private TextView title,tvzhangzu,txtzu;
	private String zhangzu,jie,zu;
	private String curriculumNumber;
	private String choosedzhang,choosedjie,choosedzu;
	private String business_title;
	private String resourceTypeNo;
	private String zulist;
	private TextView testNo,testSum,tvTime,tvShowTimer;
	private TextView btn_an1,btn_an2,btn_an3,btn_an4;
	private StrickTextView testTitle;
	private String nextStep;
	private ProgressDialog m_Dialog;
	/**
	 * Number of the question currently on screen, counted from 1; setTest increments it after
	 * drawing, so it also equals the zero-based index of the next question.
	 */
	private int testNum;
	private int sumTest;
	/**
	 * One row per question: 0 sort, 1 question text, 2 to 5 option texts for A to D, 6 the correct
	 * letter, 7 the chosen option as "1" to "4" written by setAnwser, 8 the question id.
	 */
	private String[][] arrayTest;
	private LinearLayout lay_top;
	private WebView webView;
	private String resultscore;
	private String usetime;
	private String sortno;
	private static final String MYTIMER_TAG = "MYTIMER_LOG";
	private static final int SETTING_SECOND_ID = 102;
	private static final int SETTING_100MILLISECOND_ID = 103;
	/**
	 * Ticks counted by the handler; at mlTimerUnit of 100 ms, ten ticks make one second.
	 */
	private long mlCount = 0;
	private long mlTimerUnit = 100;
	private Timer timer = null;
	private TimerTask task = null;
	private Handler handler = null;
	private Message msg = null;
	/**
	 * Read by startClock as a toggle: false means the next call starts the clock, true means the
	 * next call stops it.
	 */
	private boolean bIsRunningFlg = false;
	private int settingTimerUnitFlg = SETTING_100MILLISECOND_ID;
	/**
	 * False while the countdown runs; set true once the questions are shown and the clock begins
	 * counting used time.
	 */
	private Boolean showouttime=false;
	private MediaPlayer player;
	private int right=0;
	private int error=0;
	private StringBuffer okString=new StringBuffer();
	/**
	 * Holds the redo questions when passed in the intent, and is replaced by countCore with this
	 * run's full and wrong lists before upload.
	 */
	private Xel_Error_Entity errorEntity=new Xel_Error_Entity();
	/**
	 * Questions to show; either filled through the fetch in getList or taken from errorEntity's
	 * wrong list.
	 */
	private List<Xel_Exam_Entity> dailist=new ArrayList<Xel_Exam_Entity>();
	AlertDialog alertDialog;
	@AfterViews
	void onCreate(){
		// Shown by listHandler when the fetch yields no questions; its button dismisses the
		// progress dialog and closes the screen.
		alertDialog=new AlertDialog.Builder(XEL_Beidanci_KstkView.this)
		.setCancelable(false)
		.setTitle("\u6ca1\u6709\u4e0b\u4e00\u7ec4\u4e86\uff01")
		.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				m_Dialog.dismiss();
				finish();
				
			}
		}).create();
		lay_top=(LinearLayout) findViewById(R.id.lay_top);
		zhangzu=getIntent().getStringExtra("zhangjie");
		jie=getIntent().getStringExtra("jie");
		zu=getIntent().getStringExtra("zu");
		curriculumNumber = getIntent().getStringExtra("curriculumNumber");
		choosedzhang= getIntent().getStringExtra("choosedzhang");
		choosedjie= getIntent().getStringExtra("choosedjie");
		choosedzu= getIntent().getStringExtra("choosedzu");
		business_title = getIntent().getStringExtra("title");
		resourceTypeNo = getIntent().getStringExtra("resourceTypeNo");
		zulist=getIntent().getStringExtra("zulist");
		right=0;
		error=0;
		
		// A non-null entity means a redo: its wrong list becomes the question set and its chapter
		// labels replace the intent values, and onResume then skips the server fetch.
		errorEntity=(Xel_Error_Entity) getIntent().getSerializableExtra("errorEntity");
		//测试重做
		if(errorEntity!=null){
			dailist=errorEntity.getLs_error();
			sumTest=dailist.size();
			zhangzu=errorEntity.getZhangjie();
			jie=errorEntity.getJie();
			zu=errorEntity.getZu();
		}
		tvzhangzu=(TextView) findViewById(R.id.zhangzu);
		tvzhangzu.setText(zhangzu);
		testTitle=(StrickTextView) findViewById(R.id.testTitle);
		testTitle.getBackground().setAlpha(80);
		txtzu=(TextView) findViewById(R.id.tvzu);
		txtzu.setText(zu);
		
		// A missing nextStep falls back to "1"; "2" changes the title below, and "3" makes
		// errorHandler close the screen after upload instead of opening a result screen.
		nextStep=getIntent().getStringExtra("nextStep");
		if(nextStep==null){
			nextStep="1";
		}
		leftbut=(Button) findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		title =(TextView) findViewById(R.id.navtitle);
		if(business_title!=null&&!business_title.equals("")){
			title.setText(business_title);
		}
		if(nextStep.equals("2")){
			title.setText("\u9519\u9898\u56de\u987e");
		}
		
		testNo = (TextView)findViewById(R.id.testNo);
		testSum = (TextView)findViewById(R.id.testSum);
		tvShowTimer=(TextView) findViewById(R.id.showtimer);
		
		// Each option view passes a fixed letter that setAnwser compares with column 6 of the
		// current row.
		btn_an1=(TextView)findViewById(R.id.an_1);
		btn_an1.getPaint().setFakeBoldText(true);
		btn_an1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setAnwser("A");
			}
		});
		btn_an2=(TextView)findViewById(R.id.an_2);
		btn_an2.getPaint().setFakeBoldText(true);
		btn_an2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setAnwser("B");
			}
		});
		btn_an3=(TextView)findViewById(R.id.an_3);
		btn_an3.getPaint().setFakeBoldText(true);
		btn_an3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setAnwser("C");
			}
		});
		btn_an4=(TextView)findViewById(R.id.an_4);
		btn_an4.getPaint().setFakeBoldText(true);
		btn_an4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setAnwser("D");
			}
		});
		
		tvTime=(TextView) findViewById(R.id.tvTime);
		settingTimerUnitFlg = SETTING_100MILLISECOND_ID;
		// Runs on the main thread, so the timer thread reaches the views only through the tick
		// messages it posts here.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
					case 1:{
						mlCount ++;
						// At ten ticks per second the countdown changes each second: tick 10 shows
						// 2, tick 20 shows 1, and tick 30 hides it and loads the first question.
						if(!showouttime){
							tvTime.setVisibility(View.GONE);
							if(mlCount==10){
								tvShowTimer.setText("2");
							}
							if(mlCount==20){
								tvShowTimer.setText("1");
							}
							if(mlCount==30){
								tvShowTimer.setText("");
								tvShowTimer.setVisibility(View.GONE);
								// Restarting at 1 means the formatting below shows 00:00:1 on this
								// tick, and used time counts from the moment the questions appear.
								mlCount=1;
								showouttime=true;
								tvTime.setVisibility(View.VISIBLE);
								initTest();
							}
						}
						int nTotalSec = 0;
						int yushu=0;
						if(SETTING_SECOND_ID == settingTimerUnitFlg){
							nTotalSec = (int) mlCount;
						}
						else if(SETTING_100MILLISECOND_ID == settingTimerUnitFlg){
							// Example: mlCount 754 gives 75 seconds and a remainder of 4 tenths,
							// which the format below renders as 01:15:4.
							nTotalSec = (int) (mlCount / 10);
							yushu = (int) (mlCount%10);
						}
						int nMinute = nTotalSec / 60;
						int nSecond = nTotalSec % 60;
						try{
							if(SETTING_SECOND_ID == settingTimerUnitFlg){
								tvTime.setText(String.format("%1$02d:%2$02d", nMinute, nSecond));
							}
							else if(SETTING_100MILLISECOND_ID == settingTimerUnitFlg){
								tvTime.setText(String.format("%1$02d:%2$02d:%3$d", nMinute, nSecond,yushu));
							}
						}catch( Exception e ){
							tvTime.setText(nMinute+":"+nSecond+":"+yushu);
							e.printStackTrace();
						}
					}break;
					default:{
					}
					break;
				}
				super.handleMessage(msg);
			}
		};
	}
	/**
	 * 加载测试
	 */
	@Override
	protected void onResume(){
		super.onResume();
		tvShowTimer.setText("3");
		tvShowTimer.setVisibility(View.VISIBLE);
		// Resetting these restarts the countdown on every resume; clearing bIsRunningFlg makes the
		// following startClock call start the timer rather than stop it.
		mlCount=0;
		showouttime=false;
		bIsRunningFlg = false;
		if(errorEntity==null){
			getList();
		}else{
			startClock();
		}
		
		
	}
	/**
	 * 服务器加载测试题目
	 */
	private void getList(){
		dailist.clear();
		m_Dialog = ProgressDialog.show(XEL_Beidanci_KstkView.this,
				"\u8bf7\u7b49\u5f85...", "\u6b63\u5728\u67e5\u8be2...", true);
		m_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
			Message m= new Message();
			try {
				// Runs off the main thread; an exception is only printed, and the outcome is
				// judged afterwards by whether the list is still empty.
				ParseJson
						.parseExamList(ConnectWeb.getConnect(RequestToServer.getExamList(app.sp.id().get(),
								curriculumNumber, resourceTypeNo,choosedzu)),
								dailist);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The same list handed to the parser is checked here, so an empty list reports no
			// questions whether the request failed or returned nothing.
			if(dailist.size()==0){
				m.what=1;
			}else{
				m.what=0;
			}
			// what 0 means questions are ready and 1 means none; listHandler acts on it on the
			// main thread.
			listHandler.sendMessage(m);
			}
		}).start();
	}
	Handler listHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			
			if (msg.what == 0) {
				startClock();
			} else if (!isFinishing()) {
				alertDialog.show();
			}
		}
	};
	/**
	 * Toggles the tick timer: a call with no timer creates the task and a daemon Timer that first
	 * fires after mlTimerUnit ms and then every mlTimerUnit ms; a call while running cancels and
	 * clears both and drops queued ticks.
	 */
	public void startClock(){
		if(null == timer){
			if(null == task){
				task = new TimerTask(){
					@Override
					public void run(){
						// The first tick builds a new Message and later ticks take one from the
						// pool; each is posted to handler with what 1.
						if(null == msg){
							msg = new Message();
						}
						else{
							msg = Message.obtain();
						}
						msg.what = 1;
						handler.sendMessage(msg);
					}
				};
			}
			timer = new Timer(true);			
			timer.schedule(task, mlTimerUnit, mlTimerUnit);
		}
		if(!bIsRunningFlg){	
			bIsRunningFlg = true;
		}
		else{	
			try{				
				bIsRunningFlg = false;		
				task.cancel();			
				task = null;			
				timer.cancel(); 		
				timer.purge();			
				timer = null;		
				handler.removeMessages(msg.what);			
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Cancels the timer and queued ticks and resets the count and the shown time, so usetime must
	 * be read from tvTime before this runs.
	 */
	public void stopClock(){
		if(null != timer){
			task.cancel();
			task = null;
			timer.cancel();
			timer.purge();
			timer = null;
			handler.removeMessages(msg.what);
		}
		mlCount = 0;
		bIsRunningFlg = false;
		if(SETTING_SECOND_ID == settingTimerUnitFlg){
			tvTime.setText("00:0");
		}
		else if(SETTING_100MILLISECOND_ID == settingTimerUnitFlg){
			tvTime.setText("00:00:0");
		}
	}
	
	
	/**
	 * Compares the tapped letter with column 6 of the row on screen (testNum-1), counts it, plays
	 * the error sound when wrong, stores the choice as "1" to "4" in column 7, then shows the next
	 * row by passing testNum, which is already its zero-based index.
	 */
	public void setAnwser(String index){
		
		String rightIndex=arrayTest[testNum-1][6];
		if(index.equals(rightIndex)){
			right++;
		}else{
			error++;
			// Releases any earlier player first so only one sound holds media resources at a time.
			if (player != null) {
				player.release();
			}
			player = MediaPlayer.create(XEL_Beidanci_KstkView.this, R.raw.error);
			player.start();
		}
		if(index.equals("A")||index.equals("a")){
			index="1";
		}else if(index.equals("B")||index.equals("b")){
			index="2";
		}else if(index.equals("C")||index.equals("c")){
			index="3";
		}else if(index.equals("D")||index.equals("d")){
			index="4";
		}
		arrayTest[testNum-1][7] = "" + index;
		setTest(testNum);
	}
	public void setTest(int num){
		// An index below sumTest draws that question; an index equal to sumTest means every row
		// was answered and ends the run.
		if(num<sumTest){
			testTitle.setText(Html.fromHtml("      "+arrayTest[num][1],null, new MxgsaTagHandler(XEL_Beidanci_KstkView.this)));
			testTitle.getBorderText().setText(Html.fromHtml("      "+arrayTest[num][1],null, new MxgsaTagHandler(XEL_Beidanci_KstkView.this)));
			
			btn_an1.setText("A. "+arrayTest[num][2]);
			btn_an2.setText("B. "+arrayTest[num][3]);
			// Options C and D are hidden when empty, so a row with only two options offers just A
			// and B.
			if(arrayTest[num][4]!=null&&!arrayTest[num][4].equals("")){
				btn_an3.setVisibility(View.VISIBLE);
				btn_an3.setText("C. "+arrayTest[num][4]);
			}else{
				btn_an3.setVisibility(View.GONE);
			}
			if(arrayTest[num][5]!=null&&!arrayTest[num][5].equals("")){
				btn_an4.setVisibility(View.VISIBLE);
				btn_an4.setText("D. "+arrayTest[num][5]);
			}else{
				btn_an4.setVisibility(View.GONE);
			}
			testNum++;
			testNo.setText(testNum+"");
		}else{
			// The shown time is captured first because stopClock resets tvTime; countCore must run
			// before commitError, which uploads the entity countCore builds.
			usetime=String.valueOf(tvTime.getText());
			countCore();
			stopClock();
			//试卷上传
			commitError();
		}
		
	}
	/**
	 * 提交本次测试结果
	 */
	private void commitError(){
		// Posts the summary first; its returned id links the per-question posts. A failure is
		// reported to the handler, which offers a retry or closes the screen; the handler message
		// is always sent so the dialog closes.
		m_Dialog = ProgressDialog.show(XEL_Beidanci_KstkView.this,
				"\u6b63\u5728\u63d0\u4ea4\u672c\u7ec4\u6d4b\u8bd5\u7ed3\u679c...","\u6b63\u5728\u63d0\u4ea4...", true);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message m=new Message();
				try {
					// ls_all, filled by countCore, is what gets posted per question, so every
					// answered row is sent with the summary's id, not just the wrong ones.
					List<Xel_Exam_Entity> errorlist=errorEntity.getLs_all();
					String memo="\u6b63\u786e"+right+"\u9898\uff03\u9519\u8bef"+error+"\u9898";
					String[] result=ParseJson.parseCommitResult(ConnectWeb.postExamResult(RequestToServer.commitExamResult(),app.sp.id().get(), curriculumNumber, choosedzhang, choosedjie,choosedzu, 
							usetime, resultscore, resourceTypeNo,memo));
					// result[0] ties the per-question posts to this summary, and result[1] is
					// passed on to the result screens as sortno.
					String resultid=result[0];
					sortno=result[1];
					for(int i=0;i<errorlist.size();i++){
						ConnectWeb.postErrorExam(RequestToServer.commitErrorExam(), app.sp.id().get(), errorlist.get(i), resultid, curriculumNumber, choosedzhang, choosedjie, choosedzu, resourceTypeNo);
					}
				} catch (Exception e) {
					e.printStackTrace();
					m.what=1;
				}
				errorHandler.sendMessage(m);
			}
		}).start();
	}
	/**
	 * On failure the retry button reruns commitError, which posts the summary and every question
	 * again; cancel closes the screen without a result screen.
	 */
	Handler errorHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			m_Dialog.dismiss();
			if (msg.what == 1) {
				new AlertDialog.Builder(XEL_Beidanci_KstkView.this)
				.setCancelable(false)
				.setTitle("\u63d0\u4ea4\u5931\u8d25")
				.setPositiveButton("\u91cd\u8bd5", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						commitError();
					}
				})
				.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
				return;
			}
			// When nextStep is "3", the screen just closes. Otherwise the full-marks screen opens
			// with the quiz context, or the result screen with the score and the error entity.
			if (error==0) {
				if(nextStep.equals("3")){
					finish();
				}else{
					Intent intent=new Intent(XEL_Beidanci_KstkView.this, XEL_Math_Beidanci_Result100_View.class);
					intent.putExtra("curriculumNumber", curriculumNumber);
					intent.putExtra("choosedzhang", choosedzhang);
					intent.putExtra("choosedjie", choosedjie);
					intent.putExtra("choosedzu", choosedzu);
					intent.putExtra("resourceTypeNo", resourceTypeNo);
					intent.putExtra("zhangjie", zhangzu);
					intent.putExtra("jie", jie);
					intent.putExtra("zu", zu);
					intent.putExtra("sortno", sortno);
					intent.putExtra("zulist", zulist);
					// Built from the row count and the tap counters, so a 10-question run with no
					// wrong taps reports 10 questions, 10 right and 0 wrong.
					intent.putExtra("testNum", "\u5171"+arrayTest.length+"\u9053\u9898   \u5bf9"+right+"\u9053\u9898    \u9519"+error+"\u9053\u9898");
					intent.putExtra("useTime", "\u7528\u65f6\uff1a"+usetime);
					startActivity(intent);
					finish();
				}
			} else {

				if(nextStep.equals("3")){
					finish();
				}else{
					Intent intent=new Intent(XEL_Beidanci_KstkView.this, XEL_Math_Beidanci_ResultNo100_View.class);
					intent.putExtra("core", resultscore+"\u5206");
					Bundle bundle = new Bundle();
	                bundle.putSerializable("errorEntity", errorEntity);
	                intent.putExtras(bundle);
					intent.putExtra("useTime", "\u7528\u65f6\uff1a"+usetime);
					intent.putExtra("zhangzu", tvzhangzu.getText());
					intent.putExtra("testNum", "\u5171"+arrayTest.length+"\u9053\u9898   \u5bf9"+right+"\u9053\u9898    \u9519"+error+"\u9053\u9898");
					intent.putExtra("sortno", sortno);
					startActivity(intent);
					finish();
				}
			}
		}
	};
	/**
	 * Copies each question into a row of arrayTest, leaving column 7 empty until it is answered,
	 * then resets the counters and shows row 0.
	 */
	public void initTest(){
		if(dailist.size()>0){
			sumTest=dailist.size();
			arrayTest=new String[sumTest][9];
			for(int i=0;i<dailist.size();i++){
				arrayTest[i][0]=dailist.get(i).getSort();
				arrayTest[i][1]=dailist.get(i).getTestContent();
				arrayTest[i][2]=dailist.get(i).getTestAns1();
				arrayTest[i][3]=dailist.get(i).getTestAns2();
				arrayTest[i][4]=dailist.get(i).getTestAns3();
				arrayTest[i][5]=dailist.get(i).getTestAns4();
				arrayTest[i][6]=dailist.get(i).getAnsR();
				arrayTest[i][8]=dailist.get(i).getTestId();
			}
		}else{
			sumTest=dailist.size();
			arrayTest=new String[sumTest][9];
			String[][] arrayTest1=new String[sumTest][9];
			String[][] arrayTest2=new String[sumTest][9];
			if(nextStep!=null&&nextStep.equals("2")){
				for(int i=0;i<arrayTest2.length;i++){
					for(int j=0;j<9;j++){
						arrayTest[i][j]=arrayTest2[i][j];
					}
				}
			}else{
				for(int i=0;i<arrayTest1.length;i++){
					for(int j=0;j<9;j++){
						arrayTest[i][j]=arrayTest1[i][j];
					}
				}
			}
		}
		//重新测试
		testNum=0;
		right=0;
		error=0;
		setTest(0);
		testNo.setText("1");
		testSum.setText("/"+sumTest);
	}
	/**
	 * Rebuilds errorEntity from the answered rows: every row goes into ls_all, rows whose chosen
	 * letter differs from column 6 also go into ls_error, and the score is 100 minus the share of
	 * wrong rows.
	 */
	public void countCore(){
		errorEntity=new Xel_Error_Entity();
		errorEntity.setZhangjie(zhangzu);
		errorEntity.setJie(jie);
		errorEntity.setZu(zu);
		// Integer division: with 3 questions one wrong answer scores 67, all wrong scores 0 and all
		// correct scores 100.
		int score=100/arrayTest.length;
		int r_score=100;
		for(int i=0;i<arrayTest.length;i++){
			Xel_Exam_Entity exam=new Xel_Exam_Entity();
			exam.setSort(""+i);
			// Column 7 holds 1 to 4, so adding 1 selects option columns 2 to 5; a stored "3" reads
			// column 4, the text of option C.
			String useranswer=arrayTest[i][Integer.parseInt(arrayTest[i][7])+1];
			// Each ? in the question text is replaced by the chosen option's text to form the
			// numbered title.
			exam.setTitle((i+1)+"\u3001"+arrayTest[i][1].replace("?", useranswer));
			exam.setSort(""+i);
			exam.setTestContent(arrayTest[i][1]);
			exam.setTestAns1(arrayTest[i][2]);
			exam.setTestAns2(arrayTest[i][3]);
			exam.setTestAns3(arrayTest[i][4]);
			exam.setTestAns4(arrayTest[i][5]);
			exam.setAnsR(arrayTest[i][6]);
			int index=Integer.parseInt(arrayTest[i][7]);
			String answer="";
			if(index==1){
				answer="A";
			}
			else if (index==2) {
				answer="B";
			}
			else if (index==3) {
				answer="C";
			}
			else if (index==4) {
				answer="D";
			}
			exam.setAnswer(answer);
			exam.setTestId(arrayTest[i][8]);
			exam.setTestResult(useranswer);
			errorEntity.getLs_all().add(exam);
			if(!arrayTest[i][6].equals(answer)){
				errorEntity.getLs_error().add(exam);
				// Example: 4 questions with 1 wrong give 100 - 100/4 = 75; 3 questions with 2
				// wrong give 100 - 200/3 = 100 - 66 = 34.
				r_score=100-(errorEntity.getLs_error().size()*100)/arrayTest.length;
			}
		}
		resultscore=r_score+"";
		// The success sound plays only when setAnwser counted no wrong taps during the run.
		if(error==0){
			if (player != null) {
				player.release();
			}
			player = MediaPlayer.create(XEL_Beidanci_KstkView.this, R.raw.allright);
			player.start();
		}
	}
	/**
	 * Dismisses the empty-list dialog, cancels the timer, removes queued tick messages and
	 * releases the media player before the activity is destroyed.
	 */
	@Override
	public void onDestroy(){
		if(alertDialog!=null){
			alertDialog.dismiss();
		}
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		handler.removeMessages(1);
		if(player!=null){
			player.release();
			player=null;
		}
		super.onDestroy();
	}
}
