package com.melrarex.dangjian_qth.data.adapter;

/**
 * 先锋网内容页的菜单适配器。XianfengCotentActivity only declares a field of this type and pages its
 * menus with NavigationFragmentsAdapter, so nothing here is called.
 */
public class XianfengAdapter {
}
