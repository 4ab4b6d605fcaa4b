/*
 * A conversation screen whose action bar is set from the static ChatType state and from the
 * "title" query parameter of the launching intent's data URI. In chat-room mode it shows a fixed
 * title and a record icon. The record icon opens the record screen for ChatType.roomID. In other
 * modes the title is ChatType.userName, or the URI title when that name is empty. A global-layout
 * listener keeps the chat input area above the soft keyboard.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.ChatType;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.conversation)
public class RongyunChatViewActivity extends BaseActivity {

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
	String title;
	@ViewById
	LinearLayout layout_chat;

	@AfterViews
	void onCreate() {
		// Requires the launching intent to carry a data URI. Without one, getData() returns null
		// and this call throws.
		title = getIntent().getData().getQueryParameter("title");
		initActionbar();
		resetSendheight();
	}

	/**
	 * Keeps the input area above the soft keyboard. The bottom margin is the screen height minus
	 * the visible frame bottom; for example, 1920 − 1200 gives 720 px, and with the keyboard
	 * hidden the two values are equal and the margin is 0. The listener runs on every layout pass
	 * and is never removed; it relays out only when the margin changes.
	 */
	void resetSendheight() {
		final View decorView = getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						decorView.getWindowVisibleDisplayFrame(r);
						int screenHeight = getScreenHeight();
						int keyheight = screenHeight - r.bottom;
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_chat
								.getLayoutParams();
						if (params.bottomMargin != keyheight) {
							params.setMargins(0, 0, 0, keyheight);
							layout_chat.requestLayout();// 重画视图
						}
					}
				});
	}

	/**
	 * 获取当前界面的高度
	 */
	private int getScreenHeight() {
		WindowManager wm = this.getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// heightPixels comes from the default display metrics. This height is compared with the
		// visible frame bottom in resetSendheight.
		int height = outMetrics.heightPixels;
		return height;
	}

	void initActionbar() {
		Utils.initActionbar(this, actionbar_back_title);
		back_icon.setVisibility(View.VISIBLE);
		back_icon.setTypeface(app.iconfont);
		// ChatType.type is static state shared across the app, so the mode depends on whatever was
		// set there before this screen opened.
		if (ChatType.type.equals("聊天室")) {
			actionbar_title.setText("聊天室");
			right_icon.setText(getResources().getString(R.string.chatjilu_icon));
			right_icon.setTypeface(app.iconfont);
			right_icon.setVisibility(View.VISIBLE);
		} else {
			// A null or empty static userName falls back to the title read from the intent URI.
			if (ChatType.userName != null && !ChatType.userName.equals("")) {
				actionbar_title.setText(ChatType.userName);
			} else {
				actionbar_title.setText(title);
			}
		}
	}

	@Click
	void back_icon() {
		finish();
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

	@Click
	void right_icon() {
		// Opens the record screen only when a room id is set, passing it under the "meetingCode"
		// extra. An empty id makes the icon do nothing.
		if (!ChatType.roomID.equals("")) {
			Intent intent = new Intent(this, CharRecordActivity_.class);
			intent.putExtra("meetingCode", ChatType.roomID);
			startActivity(intent);
		}
	}
}
