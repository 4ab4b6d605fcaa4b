/*
 * Shows one news article in a WebView built in code. It overrides onCreateView, so ParentFragment
 * never inflates a layout or creates loadingDialog here. The article comes from params[0], which
 * ParentFragment.onCreate fills from the arguments.
 */
package com.branevia.options.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branevia.options.parentclass.ParentFragment;
import com.branevia.service.Article;

/**
 * 新闻详情：params[0]为Article。有正文时显示标题和正文，否则打开文章地址。
 */
public class NewsDetailFragment extends ParentFragment {
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		// Here setupViews runs before initialized, the same order the base class uses, so the
		// WebView client is in place before anything loads.
		setupViews(webView);
		initialized();
		return webView;
	}

	@Override
	protected int getLayoutId() {
		// The 0 is never used, because onCreateView above does not inflate a layout.
		return 0;
	}

	@Override
	protected void setupViews(View rootView) {
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initialized() {
		// Requires arguments set with an Article as the first value. Without arguments, params
		// stays null and this line throws.
		Article article = (Article) params[0];
		String content = article.getContent();
		// The cases are checked in order: non-empty content, then a non-empty arturl, then the
		// description. For example, empty content with an arturl loads that page instead of local
		// HTML.
		if (content != null && !"".equals(content)) {
			// A null base URL loads the HTML as a blank origin, with the title in h3 above the
			// body.
			webView.loadDataWithBaseURL(null, "<h3>" + article.getTitle() + "</h3>" + content, "text/html", "UTF-8", null);
		} else if (article.getArturl() != null && !"".equals(article.getArturl())) {
			webView.loadUrl(article.getArturl());
		} else {
			webView.loadDataWithBaseURL(null, "<h3>" + article.getTitle() + "</h3>" + article.getDescription(),
					"text/html", "UTF-8", null);
		}
	}

	@Override
	protected void threadTask() {
	}
}
