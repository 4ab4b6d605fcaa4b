/*
 * Opens a to-do page in a JavaScript-enabled WebView built in code, without the base class's
 * inflation or loading dialog. A relative url from the arguments is prefixed with the server root.
 * If a jsessionid is supplied, it is planted as a cookie before the page loads so the server sees
 * the session.
 */
package com.branevia.options.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branevia.options.parentclass.ParentFragment;
import com.branevia.util.StaticData;

/**
 * 待办详情：arguments中的url（服务器相对地址）在WebView中打开，带上jsessionid会话。
 */
public class TodoDetailFragment extends ParentFragment {
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		setupViews(webView);
		initialized();
		return webView;
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void setupViews(View rootView) {
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initialized() {
		// The arguments must contain "url"; a missing value makes startsWith throw on null.
		String url = getArguments().getString("url");
		if (!url.startsWith("http")) {
			url = StaticData.ipPath + url;
		}
		String sessionid = getArguments().getString("jsessionid");
		if (sessionid != null && !"".equals(sessionid)) {
			// The cookie is set before loadUrl so that it goes out with the very first request.
			// path=/ sends it to every path on that host.
			CookieManager.getInstance().setCookie(url, "JSESSIONID=" + sessionid + ";path=/");
		}
		webView.loadUrl(url);
	}

	@Override
	protected void threadTask() {
	}
}
