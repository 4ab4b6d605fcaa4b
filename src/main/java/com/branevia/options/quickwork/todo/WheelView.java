/*
 * A bare View subclass with only the context constructor; it draws nothing and handles no input
 * itself.
 */
package com.branevia.options.quickwork.todo;

import android.content.Context;
import android.view.View;

/**
 * 滚轮选择控件；只作为OnWheelChangedListener、OnWheelScrollListener回调的参数类型出现。
 */
public class WheelView extends View {

	public WheelView(Context context) {
		super(context);
	}
}
