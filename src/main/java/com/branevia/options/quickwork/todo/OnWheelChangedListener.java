package com.branevia.options.quickwork.todo;

/**
 * Called with the previous and new value whenever a WheelView's current value changes.
 */
public interface OnWheelChangedListener {
	
	/**
	 * 滚轮当前值改变时调用
	 * 
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old wheel value
	 * @param newValue the new wheel value
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
