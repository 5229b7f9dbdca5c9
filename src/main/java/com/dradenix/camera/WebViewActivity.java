/*
 * Shows a single page in a WebView. The address comes from the intent's "webview_address" extra,
 * JavaScript is on, and pages use a single-column layout at normal text size.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dradenix.camera.view.AppWebViewClient;

/**
 * 此浏览器只是简单的实现，没有收藏，分享等功能只有简单的浏览
 */
public class WebViewActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		webView = (WebView) this.findViewById(R.id.webview);

		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setTextSize(WebSettings.TextSize.NORMAL);

		// No default address is supplied, so the launching intent must carry this extra.
		String webView_address = getIntent().getStringExtra("webview_address");
		this.webView.loadUrl(webView_address);

		this.webView.setWebViewClient(new AppWebViewClient());
	}
}
