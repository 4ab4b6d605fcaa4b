package com.branevia.options.quickwork.todo;

/**
 * Paired callbacks for the start and end of a WheelView scroll.
 */
public interface OnWheelScrollListener {
	/**
	 * scrolling的时候
	 * 
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动结束的时候
	 * 
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
