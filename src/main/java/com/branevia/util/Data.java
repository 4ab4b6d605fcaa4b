package com.branevia.util;

import android.view.View;

import com.melrarex.dangjian_qth.R;

public class Data
{
	public static View bg=null;
	public static final String[] MainItems = { "待办事项", "个人空间","网淘义工", "在线学习",
			"党建网","发起活动", "发布活动","交流园地" };
	/**
	 * Index-aligned with MainItems: entry i is the icon for menu item i, so both arrays must keep
	 * the same order and length.
	 */
	public static final int[] MainItems_icon = {R.drawable.homepage_todo,
		R.drawable.homepage_email,
		R.drawable.homepage_folder, R.drawable.homepage_contacts,
		R.drawable.homepage_news,R.drawable.push_mor, R.drawable.market_nor
			,R.drawable.dyqx};
	public static int[] MainItems_icon_small = { 
		R.drawable.main_item1_small,
		R.drawable.main_item2_small, 
		R.drawable.main_item3_small,
		R.drawable.main_item4_small,
		R.drawable.main_item5_small,
		R.drawable.main_item8_small
		};

	
}
