/*
 * Loads every followed link in the same view and returns true, so the link is never handed to
 * another app.
 */
package com.dradenix.camera.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages a link opens in the same WebView.
 */
public class AppWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
