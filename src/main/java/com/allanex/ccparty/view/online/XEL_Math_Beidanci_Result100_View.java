/*
 * Shows a result screen built from the testNum, sortno and useTime extras of the launching Intent,
 * and offers two ways back into XEL_Beidanci_KstkView_. onCreate copies the curriculumNumber,
 * choosedzhang, choosedjie, choosedzu, zhangjie, jie, zu and zulist extras into fields so the two
 * click listeners can forward them later. The next button moves on to the group after choosedzu in
 * zulist and passes zulist along again, so that screen can chain further. The challenge button
 * repeats the same group. Both listeners finish this activity after starting the new one, so it
 * does not stay on the back stack.
 */
package com.allanex.ccparty.view.online;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.allanex.activity.ParentActivity;

public class XEL_Math_Beidanci_Result100_View extends ParentActivity {
	private LinearLayout lay_top;

	private Button leftbut;
	private TextView title;
	private String jie_name;
	private String resourceTypeNo;
	private String zhangzu_name;
	private String zu_name;
	private Button rightbut;
	private String choosedzu;
	private String choosedzhang;
	private String choosedjie;
	private String curriculumNumber;
	private TextView zhangzu;
	private TextView useTime;
	private Button btn_an1;
	private Button btn_an2;
	private TextView sort;
	private String sortno;
	private String subject;
	private String zulist;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		subject = intent.getStringExtra("subject");
		setContentView(R.layout.xel_math_beidanci_result100_view);
		getWindow();

		lay_top=(LinearLayout) findViewById(R.id.lay_top);

		leftbut=(Button)findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				finish();
			}
		});
		title=(TextView)findViewById(R.id.navtitle);
		title.setText(R.string.app_name_kstk_result);
		curriculumNumber = getIntent().getStringExtra("curriculumNumber");
		choosedzhang = getIntent().getStringExtra("choosedzhang");
		choosedjie = getIntent().getStringExtra("choosedjie");
		choosedzu = getIntent().getStringExtra("choosedzu");
		resourceTypeNo = getIntent().getStringExtra("resourceTypeNo");
		zhangzu_name = getIntent().getStringExtra("zhangjie");
		jie_name = getIntent().getStringExtra("jie");		
		zu_name = getIntent().getStringExtra("zu");		
		sortno = getIntent().getStringExtra("sortno");		
		zulist= getIntent().getStringExtra("zulist");
		String testNum = getIntent().getStringExtra("testNum");
		zhangzu = (TextView) findViewById(R.id.zhangzu);
		zhangzu.setText(testNum);
		
		sort = (TextView) findViewById(R.id.sort);
		// String concatenation turns any missing extra into the text null; sortno is placed
		// between 第 and 名 to form the rank line.
		sort.setText(zhangzu_name+jie_name+zu_name+"第"+sortno+"名！");
		String useTimer = getIntent().getStringExtra("useTime");
		useTime = (TextView) findViewById(R.id.useTime);
		useTime.setText(useTimer);
		
		btn_an1 = (Button) findViewById(R.id.next);
		btn_an1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XEL_Math_Beidanci_Result100_View.this,
						XEL_Beidanci_KstkView_.class);
				intent.putExtra("nextStep", "2");// 2开始新的考试1挑战
				intent.putExtra("curriculumNumber", curriculumNumber);
				intent.putExtra("choosedzhang", choosedzhang);
				intent.putExtra("choosedjie", choosedjie);
				String zusN = zulist;
				String nextzu="";
				// zulist is a ';'-separated list of group codes and has to be set for this split;
				// Java's split keeps empty entries between separators but drops trailing empty
				// ones.
				String[] sx = zusN.split(";");
				int intPost = -1;
				// The loop does not break, so if choosedzu occurs more than once the last match
				// wins; intPost stays -1 when it is not found.
				for(int i = 0 ;i< sx.length;i++ ){
					if(choosedzu.equals(sx[i])){
						intPost = i;
					}
				}
				// When the current group is not found or is the last entry, nextzu falls back to
				// "00". Example: zulist "01;02;03" with choosedzu "02" gives "03"; with choosedzu
				// "03" it gives "00", which the label below turns into 第0组.
				if(intPost == -1 || intPost == sx.length-1){
					nextzu = "00";
				}else{
					nextzu = sx[intPost+1];
				}
				intent.putExtra("choosedzu", nextzu+"");
				// resourceTypeNo is sent as "3" here and in the challenge intent, not as the value
				// read from the incoming Intent.
				intent.putExtra("resourceTypeNo", "3");
				intent.putExtra("zhangjie", zhangzu_name);
				intent.putExtra("jie", jie_name);
				// Leading '0's are removed to build the label, so group "03" is shown as 第3组.
				intent.putExtra("zu", "第"+nextzu.replaceFirst("^0+(?!$)", "")+"组");
				intent.putExtra("title", "口算题卡");
				intent.putExtra("zulist", zulist);
				startActivity(intent);
				finish();
			}
		});
		btn_an2 = (Button) findViewById(R.id.challenge);
		btn_an2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XEL_Math_Beidanci_Result100_View.this,
						XEL_Beidanci_KstkView_.class);
				// This path reuses the current choosedzu and zu label rather than advancing, and
				// it does not forward zulist.
				intent.putExtra("nextStep", "1");
				intent.putExtra("curriculumNumber", curriculumNumber);
				intent.putExtra("choosedzhang", choosedzhang);
				intent.putExtra("choosedjie", choosedjie);
				intent.putExtra("choosedzu", choosedzu);
				intent.putExtra("resourceTypeNo", "3");
				intent.putExtra("zhangjie", zhangzu_name);
				intent.putExtra("jie", jie_name);
				intent.putExtra("zu", zu_name);
				intent.putExtra("title", "挑战");
				startActivity(intent);
				finish();
			}
		});
	}

}
