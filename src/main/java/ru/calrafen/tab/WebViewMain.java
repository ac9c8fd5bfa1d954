/*
 * Keeps any link clicked in a WebView loading inside that same view.
 */
package ru.calrafen.tab;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewMain extends WebViewClient
{
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
