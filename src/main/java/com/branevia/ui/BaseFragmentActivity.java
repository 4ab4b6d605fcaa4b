/*
 * Base class for fragment hosts that hides the title bar.
 */
package com.branevia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * 碎片页宿主的基类：无标题栏。
 */
public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate, so it is in place before any subclass calls
		// setContentView, after which a window feature can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
