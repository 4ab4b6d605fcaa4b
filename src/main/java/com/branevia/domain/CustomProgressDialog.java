/*
 * Builds a modal loading dialog in code: a spinner next to a fixed loading message, with no title
 * bar. The constructor is private, so instances come only from createDialog. showTimeOut closes
 * the dialog and shows a network-timeout toast.
 */
package com.branevia.domain;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 加载中对话框（转圈和提示文字）。
 */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		// requestWindowFeature must run before setContentView. Calling it after the content is set
		// throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(30, 30, 30, 30);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("正在加载中...");
		text.setPadding(20, 0, 0, 0);
		layout.addView(text);
		dialog.setContentView(layout);
		// Touching outside the dialog does not close it. The back key still cancels it, because
		// Dialog stays cancelable by default.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/** 请求超时：关闭对话框并提示 */
	public void showTimeOut() {
		// cancel() both dismisses the dialog and fires any cancel listener. The toast then uses
		// the dialog's context, which remains valid after the dismiss.
		cancel();
		Toast.makeText(getContext(), "网络超时，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
