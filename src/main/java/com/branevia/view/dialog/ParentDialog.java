/*
 * Base dialog that builds its own vertical layout: a title, a content frame and a row of
 * equal-width confirm and cancel buttons. Subclasses put their body in through setContentView,
 * which fills the frame instead of replacing the window content.
 */
package com.branevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框基类：标题、内容区和“确定”“取消”两个按钮；确定交给构造时传入的监听器，取消关闭对话框。
 */
public class ParentDialog extends Dialog {
	private final TextView title;
	private final FrameLayout content;

	public ParentDialog(Context context, View.OnClickListener confirmListener) {
		super(context);
		// Must run before any content is set on the window, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(20, 20, 20, 20);
		title = new TextView(context);
		title.setTextSize(18);
		title.setPadding(0, 0, 0, 20);
		content = new FrameLayout(context);
		LinearLayout buttons = new LinearLayout(context);
		Button confirm = new Button(context);
		confirm.setText("确定");
		confirm.setOnClickListener(confirmListener);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});
		// Zero width with weight 1 splits the row into equal halves for the two buttons.
		LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		buttons.addView(confirm, half);
		buttons.addView(cancel, half);
		root.addView(title);
		root.addView(content);
		root.addView(buttons);
		// Calls the Dialog version directly, because the override below would put root inside its
		// own content frame.
		super.setContentView(root);
	}

	/** 放入内容区 */
	@Override
	public void setContentView(View view) {
		content.removeAllViews();
		content.addView(view);
	}

	@Override
	public void setTitle(int titleId) {
		title.setText(titleId);
	}
}
