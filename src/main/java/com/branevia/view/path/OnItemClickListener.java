/*
 * Callback for a tapped fan-menu item, given its child index.
 */
package com.branevia.view.path;

/**
 * 扇形菜单项的点击：sign为项的序号。
 */
public interface OnItemClickListener {
	void onClick(int sign);
}
