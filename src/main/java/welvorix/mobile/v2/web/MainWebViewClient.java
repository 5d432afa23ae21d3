/*
 * Only stores the activity for subclasses to use; every navigation decision stays the
 * WebViewClient default.
 */
package welvorix.mobile.v2.web;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * The web screens' WebViewClient; each screen overrides what it handles.
 */
public class MainWebViewClient extends WebViewClient {
	protected final Activity activity;

	public MainWebViewClient(Activity activity) {
		this.activity = activity;
	}
}
