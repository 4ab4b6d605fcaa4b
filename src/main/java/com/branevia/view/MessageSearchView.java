/*
 * Collects optional search criteria, a title and a from/to date range, and hands them back through
 * shared StaticData fields before closing. The two date fields cannot be typed into; touching one
 * opens a date picker that writes a zero-padded year-month-day string into it. Submitting stores a
 * MessageSerachBean in StaticData.search and sets StaticData.searchPan, or clears searchPan when
 * all three fields are blank.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.branevia.bean.MessageSerachBean;
import com.branevia.util.StaticData;

import java.util.Calendar;

public class MessageSearchView extends Activity{
	private Button leftbut,rightbut;
	private TextView title;
	private Button subbut;
	private EditText titleText,fromText,toText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win=getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.messagesearchview);
	
		leftbut=(Button) this.findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MessageSearchView.this.finish();
			}
		});
		
		rightbut=(Button) this.findViewById(R.id.rightbutton);
		rightbut.setVisibility(View.INVISIBLE);
		
		title=(TextView) this.findViewById(R.id.navtitle);
		title.setText(R.string.msgsearch_view_title);
		
		titleText=(EditText) this.findViewById(R.id.title);
		
		fromText=(EditText) this.findViewById(R.id.from);
		// Not focusable, so no keyboard appears and the text can only be set by the date picker.
		fromText.setFocusable(false);
		fromText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Only ACTION_DOWN opens the dialog, so the move and up events of the same touch
				// open no more; returning false leaves the event to default handling.
				if(arg1.getAction()==MotionEvent.ACTION_DOWN){
					showDateDialog(1);
				}
				return false;
			}
		});
		toText=(EditText) this.findViewById(R.id.to);
		toText.setFocusable(false);
		toText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(arg1.getAction()==MotionEvent.ACTION_DOWN){
					showDateDialog(2);
				}
				return false;
			}
		});
		
		subbut=(Button) this.findViewById(R.id.pwdsub);
		subbut.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				preToSub();
			}
		});
	}
	/**
	 * num picks the target field: 1 writes to fromText, any other value to toText. The picker
	 * opens on today's date.
	 */
	private void showDateDialog(final int num) {
		 Calendar c = Calendar.getInstance();
		 final int year = c.get(Calendar.YEAR);
		 int month=c.get(Calendar.MONTH);
		 int day=c.get(Calendar.DAY_OF_MONTH);
		 DatePickerDialog date=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker arg0, int year, int month,int day) {
				// DatePicker months are zero-based, hence the +1; e.g. month 2 and day 5 become
				// "03" and "05", giving year-03-05.
				String months=String.valueOf(month+1);
				String days=String.valueOf(day);
				
				if(month+1<10){
					months="0"+months;
				}
				if(day<10){
					days="0"+days;
				}
				if(num==1){
					fromText.setText(year+"-"+months+"-"+days);
				}else{
					toText.setText(year+"-"+months+"-"+days);
				}
			}
		},year, month, day);
		 date.show();
	}
	private void preToSub(){
		String str1 = titleText.getText().toString().trim();
		String str2 = fromText.getText().toString().trim();
		String str3 = toText.getText().toString().trim();
		// When all three are blank, StaticData.search keeps whatever bean it held and only the
		// flag is cleared; otherwise a bean is built even if some fields are empty.
		if(("").equals(str1) && ("").equals(str2) && ("").equals(str3)){
			StaticData.searchPan=false;
		}else{
			StaticData.search=new MessageSerachBean(str1,str2,str3);
			StaticData.searchPan=true;
		}
		finish();
	}
}
