package com.branevia.options.quickwork.todo;

/**
 * Source of wheel items: item count, text by index, and the maximum text length.
 */
public interface WheelAdapter {
	
	/**
	 * 获取adapter中title数量
	 * @return the items count
	 */
	public int getItemsCount();
	
	/**
	 * 获取每个title
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	
	/**
	 * 获取title文本的最大长度
	 * @return the maximum length of item text
	 */
	public int getMaximumLength();
}
