/*
 * Shows an exam result summary from the core, zhangzu, testNum and useTime extras, plus the jie
 * and zu text of a serialized Xel_Error_Entity, and lets the user open the detailed error report.
 * The view-errors button forwards the same entity under the "errorEntity" key that
 * XEL_Math_Beidanci_ResultNo100_Detail_View reads. It then finishes, so going back from the report
 * does not return here.
 */
package com.allanex.ccparty.view.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.allanex.bean.Xel_Error_Entity;

public class XEL_Math_Beidanci_ResultNo100_View extends Activity {

	private Button leftbut;
	private TextView title;
	private TextView txtjie;
	private TextView tvTestNum;
	private Button rightbut;
	private Button btn_an1;
	private Button btn_an2;
	private Xel_Error_Entity errorEntity;

	private TextView tvCore;

	private TextView tvzhangzu;

	private TextView useTime;

	private TextView sort;

	private String errorString;
	private String[][] errorStr;
	private String core;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xel_math_beidanci_resultno100_view);

		leftbut=(Button)findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				finish();
			}
		});
		title=(TextView)findViewById(R.id.navtitle);
		title.setText(R.string.app_name_kstk_result);

		// getJie and getZu are called on this entity below, so this screen needs the extra to be
		// set.
		errorEntity = (Xel_Error_Entity) getIntent().getSerializableExtra("errorEntity");
		
		core = getIntent().getStringExtra("core");
		tvCore = (TextView) findViewById(R.id.tv_core);
		tvCore.setText(core);
		String zhangzu = getIntent().getStringExtra("zhangzu");
		tvzhangzu = (TextView) findViewById(R.id.zhangzu);
		tvzhangzu.setText(zhangzu);
		
		txtjie = (TextView) findViewById(R.id.txtjie);
		txtjie.setText(errorEntity.getJie()+errorEntity.getZu());
		
		String testNum = getIntent().getStringExtra("testNum");
		tvTestNum = (TextView) findViewById(R.id.testNum);
		tvTestNum.setText(testNum);
		
		String useTimer = getIntent().getStringExtra("useTime");
		useTime = (TextView) findViewById(R.id.useTime);
		useTime.setText(useTimer);

		btn_an1 = (Button) findViewById(R.id.btn_viewerror);
		btn_an1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XEL_Math_Beidanci_ResultNo100_View.this,
						XEL_Math_Beidanci_ResultNo100_Detail_View.class);
				// Putting the entity into a Bundle and merging it with putExtras stores it under
				// the same "errorEntity" key that the detail screen reads with
				// getSerializableExtra.
				Bundle bundle = new Bundle();
				bundle.putSerializable("errorEntity", errorEntity); 
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});
	}

	 
}
