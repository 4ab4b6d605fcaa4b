package com.branevia.view;

/**
 * 新闻门户左侧菜单的“登录”：即办公登录页。
 */
public class NewloadingActivity extends LoginView {
}
