/*
 * Builds a full-screen report that lists each wrong answer carried in a serialized
 * Xel_Error_Entity passed under the "errorEntity" extra. onCreate reads the entity and puts its
 * zhangjie text, and its jie plus zu text, into the header views. It then calls showList, which
 * turns the entity's ls_error list into rows inside listlayout. Each row is built in code: a bold
 * black title followed by the bracketed test result in bold red, then a one-pixel black divider.
 * The left navigation button and the return button both just finish the activity.
 */
package com.allanex.ccparty.view.online;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.allanex.activity.ParentActivity;
import com.allanex.bean.Xel_Error_Entity;
import com.allanex.bean.Xel_Exam_Entity;

import java.util.ArrayList;
import java.util.List;

public class XEL_Math_Beidanci_ResultNo100_Detail_View extends ParentActivity {
	private LinearLayout lay_top;

	private Button leftbut;
	private TextView title;
	private TextView txtjie;
	private Button rightbut;
	private Button btn_an1;
	private Button btn_an2;
	private TextView tverrorString;
	private Xel_Error_Entity errorEntity;

	private TextView tvCore;

	private TextView tvzhangzu;

	private TextView useTime;

	private TextView sort;

	private String core;
	private LinearLayout listlayout;
	private List<Xel_Exam_Entity> dailist = new ArrayList<Xel_Exam_Entity>();
	private String strerrorString;
	private String[][] errorStr;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xel_math_beidanci_resultno100_detail_view);

		lay_top=(LinearLayout) findViewById(R.id.lay_top);

		leftbut=(Button)findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				finish();
			}
		});
		title=(TextView)findViewById(R.id.navtitle);
		title.setText("考试错题报告单");
		errorEntity = (Xel_Error_Entity) getIntent().getSerializableExtra("errorEntity");
		// Without an entity, dailist keeps its empty initial list, so showList would add no rows.
		if(errorEntity!=null){
			dailist = errorEntity.getLs_error();
		}
		String zhangzu = errorEntity.getZhangjie();
		tvzhangzu = (TextView) findViewById(R.id.zhangzu);
		tvzhangzu.setText(zhangzu);
		
		txtjie = (TextView) findViewById(R.id.txtjie);
		txtjie.setText(errorEntity.getJie()+errorEntity.getZu());
		
		btn_an2 = (Button) findViewById(R.id.btn_return);
		btn_an2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		listlayout = (LinearLayout) findViewById(R.id.listlayout);
		showList();
	}

	/**
	 * 显示列表
	 */
	private void showList() {
		// Each LayoutParams object is shared by every view of its kind created in the loop: param
		// by row containers, paramIn by title lines, textParam by title TextViews.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams paramIn = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 20 on the left and right, 5 above and below each title line.
		paramIn.setMargins(20, 5, 20, 5);
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textParamLeft = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		textParamLeft.setMargins(30, 0, 0, 0);

		LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		textParamLeft.setMargins(30, 0, 0, 150);

		// One row is added per error entry, in list order; an empty list leaves listlayout
		// unchanged.
		for (int i = 0; i < dailist.size(); i++) {
	    	LinearLayout lay = new LinearLayout(this);
	    	
	    	lay.setOrientation(LinearLayout.VERTICAL);
	    	lay.setLayoutParams(param);
	    	//题目
	    	TextView textTile = new TextView(this);
	    	// The title and result are inserted into the markup as they are, so Html.fromHtml also
	    	// interprets any tags they contain, and a null value appears as the text null.
	    	String textTitle = "<font color='black'><b>"+dailist.get(i).getTitle()+"</b></font>  <font color='red'><b>【"+dailist.get(i).getTestResult()+"】</b></font>";
	    	textTile.setText(Html.fromHtml(textTitle));
	    	textTile.setTextSize(16f);
	    	textTile.setLayoutParams(textParam);
	    	
	    	LinearLayout lay1 = new LinearLayout(this);
	    	lay1.setOrientation(LinearLayout.HORIZONTAL);
	    	lay1.setLayoutParams(paramIn);
	    	lay1.addView(textTile);
	    	
	    	lay.addView(lay1);
	    	
	    	//分割线
	    	LinearLayout lay5 = new LinearLayout(this);
	    	lay5.setMinimumWidth(LinearLayout.LayoutParams.FILL_PARENT);
	    	// The divider has no content, so its one-pixel minimum height is what makes the black
	    	// background show.
	    	lay5.setMinimumHeight(1);
	    	lay5.setBackgroundColor(getResources().getColor(R.color.black));
	    	lay.addView(lay5);
	    	
	    	
	    	//列表添加
		    listlayout.addView(lay);
		    
		}
		
	}

}
