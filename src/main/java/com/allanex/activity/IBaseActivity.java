/*
 * Declares three no-argument void hooks for view setup, data setup and clicks.
 */
package com.allanex.activity;

public interface IBaseActivity {
	public void initView();
	public void initData();
	public void onClick();
}
