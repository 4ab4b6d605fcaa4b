/*
 * Static lookup tables for menu screens, kept as parallel arrays in which one index links a label
 * to its icon and, for the office grid, to the view class it opens. MainItems and MainItems_icon
 * hold eight entries each, and the three OAItems arrays hold nine each.
 */
package com.branevia.util;

import android.view.View;

import com.melrarex.dangjian_qth.R;
import com.branevia.view.*;

public class Data
{
	public static View bg=null;
	public static final String[] MainItems = { "待办事项", "个人空间","网淘义工", "在线学习",
			"党建网","发起活动", "发布活动","交流园地" };
	public static final int[] MainItems_icon = {R.drawable.homepage_todo,
		R.drawable.homepage_email,
		R.drawable.homepage_folder, R.drawable.homepage_contacts,
		R.drawable.homepage_news,R.drawable.push_mor, R.drawable.market_nor
			,R.drawable.dyqx};
	/** 办公宫格：标签、图标、打开的页面（前三项的todoType依次为dai、yi、yue） */
	public static final String[] OAItems = { "待办公文", "已办公文", "待阅公文", "通知公告", "通讯录", "个人信息", "关于",
			"服务器地址", "安全检查" };
	public static final int[] OAItems_icon = { R.drawable.m6, R.drawable.m10, R.drawable.m3, R.drawable.m17,
			R.drawable.homepage_contacts, R.drawable.m5, R.drawable.m12, R.drawable.m13, R.drawable.m2 };
	public static final Class<?>[] OAItems_view = { OADaiListView.class, OAYiListView.class, OAYueListView.class,
			MessageListView.class, AddressListView.class, UserInfoView.class, AboutView.class, IPSetView.class,
			SecuritycheckListView.class };
	public static final String[] OAItems_todoType = { "dai", "yi", "yue" };
	/**
	 * This array holds six entries, so its length does not match MainItems, and it is not final,
	 * so code can swap in another array.
	 */
	public static int[] MainItems_icon_small = { 
		R.drawable.main_item1_small,
		R.drawable.main_item2_small, 
		R.drawable.main_item3_small,
		R.drawable.main_item4_small,
		R.drawable.main_item5_small,
		R.drawable.main_item8_small
		};

	
}
