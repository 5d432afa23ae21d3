/*
 * Contract for URL handlers: match selects a handler, handle acts on the URL.
 */
package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.webkit.WebView;

public interface WebUrlHandler {
	public boolean match(String url);
	public boolean handle(Activity activity, WebView webView, String url);
}
