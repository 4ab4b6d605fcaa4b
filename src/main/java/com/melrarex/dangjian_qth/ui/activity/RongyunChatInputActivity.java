/*
 * A short-lived screen that connects to RongIM with the imtoken extra and, once connected, opens a
 * private chat with the user given by the id and name extras. It then finishes itself. On a
 * connection error it only logs the error code and stays open. The message listener it registers
 * returns false for every message.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.LogC;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_chat_input)
public class RongyunChatInputActivity extends BaseActivity {
	@App
	MyApplication app;
	@Extra
	String id;
	@Extra
	String name;
	@Extra
	String imtoken;
	String token = "YOUR_RONG_IM_TOKEN";

	Context context;

	@AfterViews
	void onCreate() {
		context = this;
		// RongIM.setOnReceiveMessageListener is a static setter, so this listener replaces any
		// listener set elsewhere in the app.
		RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {

			@Override
			public boolean onReceived(Message message, int left) {
				return false;
			}
		});
		RongIM.connect(imtoken, new RongIMClient.ConnectCallback() {

			@Override
			public void onTokenIncorrect() {

			}

			@Override
			public void onSuccess(String userId) {
				LogC.d("连接状态", userId);
				RongIM.getInstance().startPrivateChat(
						RongyunChatInputActivity.this, id, name);
				// Finishing after the chat opens keeps this screen out of the back stack.
				finish();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				LogC.d("连接状态", errorCode.toString());
			}
		});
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
