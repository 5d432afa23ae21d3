package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 무시
 * 
 */
public class IgnoredUrlHandler implements WebUrlHandler {

	@Override
	public boolean match(String url) {
		return url.startsWith("mpocketansimclick://install");
	}

	@Override
	public boolean handle(Activity activity, WebView webview, String url) {
		// Returning true marks the URL as consumed.
		return true;
	}

}
