/*
 * Forwards the WebView's load progress, 0 to 100, to the owning BaseWebActivity's loading view;
 * for any other activity it does nothing.
 */
package welvorix.mobile.v2.web;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The web screens' WebChromeClient: the page's progress drives the screen's loading view.
 */
public class MainWebViewChromeClient extends WebChromeClient {
	protected final Activity activity;

	public MainWebViewChromeClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (activity instanceof BaseWebActivity) {
			BaseWebActivity screen = (BaseWebActivity) activity;
			// Progress can arrive before the control exists or when it has no loading view, and
			// both cases are skipped.
			if (screen.webControl != null && screen.webControl.getLoadingView() != null) {
				screen.webControl.getLoadingView().setProgress(newProgress);
			}
		}
	}
}
