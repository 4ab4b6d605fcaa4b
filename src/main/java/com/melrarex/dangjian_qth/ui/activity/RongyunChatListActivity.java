/*
 * Action-bar setup for the layout that hosts the conversation list. The back icon closes the
 * screen. Both right-hand icons, shown with the search glyph and the group glyph, open the same
 * SearchChatUserActivity_. The JPush resume and pause calls follow the activity lifecycle.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.conversationlist)
public class RongyunChatListActivity extends BaseActivity {
	@App
	MyApplication app;
	@ViewById
	View actionbar_back_title;
	@ViewById
	TextView actionbar_title;
	@ViewById
	TextView back_icon;
	@ViewById
	TextView right_icon;
	@ViewById
	TextView right_icon2;

	@AfterViews
	void onCreate() {
		initActionbar();
	}

	void initActionbar() {
		Utils.initActionbar(this, actionbar_back_title);
		actionbar_title.setText("会话列表");
		back_icon.setTypeface(app.iconfont);
		back_icon.setVisibility(View.VISIBLE);
		// The icon strings are glyphs that display correctly only with the app.iconfont typeface
		// set on the next line.
		right_icon.setText(getResources().getString(R.string.search_icon));
		right_icon.setTypeface(app.iconfont);
		right_icon.setVisibility(View.VISIBLE);
		right_icon2.setText(getResources().getString(R.string.qunzu_icon));
		right_icon2.setTypeface(app.iconfont);
		right_icon2.setVisibility(View.VISIBLE);
	}

	@Click
	void back_icon() {
		finish();
	}

	@Click
	void right_icon() {
		Intent intent = new Intent(RongyunChatListActivity.this,SearchChatUserActivity_.class);
		startActivity(intent);
	}

	@Click
	void right_icon2() {
		// Opens the same screen as right_icon, so the group icon gives no separate group view.
		Intent intent = new Intent(RongyunChatListActivity.this,SearchChatUserActivity_.class);
		startActivity(intent);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
