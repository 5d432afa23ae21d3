/*
 * Builder.build() turns on JavaScript and DOM storage in the given WebView and attaches both
 * clients. WebControl then keeps only the WebView and the progress handler for screens to use. The
 * clients live on the WebView itself, not in WebControl.
 */
package com.welvorix.mocha.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * A web screen's WebView with its clients and its loading view (the progress bar), set up by the
 * Builder.
 */
public class WebControl {
	private final WebView webView;
	/**
	 * Null when the Builder was not given a progressBarHandler.
	 */
	private final WebProgressBarHandler loadingView;

	private WebControl(Builder builder) {
		webView = builder.webView;
		loadingView = builder.progressBarHandler;
	}

	public WebView getWebView() {
		return webView;
	}

	public WebProgressBarHandler getLoadingView() {
		return loadingView;
	}

	public void loadUrl(String url, Map<String, String> headers) {
		// The headers go with this request only.
		webView.loadUrl(url, headers);
	}

	public static class Builder {
		private WebView webView;
		private WebViewClient webViewClient;
		private WebChromeClient webChromeClient;
		private WebProgressBarHandler progressBarHandler;

		public Builder(Activity activity) {
		}

		public Builder webView(WebView webView) {
			this.webView = webView;
			return this;
		}

		public Builder webViewClient(WebViewClient webViewClient) {
			this.webViewClient = webViewClient;
			return this;
		}

		public Builder webChromeClient(WebChromeClient webChromeClient) {
			this.webChromeClient = webChromeClient;
			return this;
		}

		public Builder progressBarHandler(WebProgressBarHandler progressBarHandler) {
			this.progressBarHandler = progressBarHandler;
			return this;
		}

		@SuppressLint("SetJavaScriptEnabled")
		public WebControl build() {
			// webView(...) must be called before build(); without a WebView this line throws
			// NullPointerException.
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setDomStorageEnabled(true);
			// A client that was never set is passed on as null.
			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(webChromeClient);
			return new WebControl(this);
		}
	}
}
