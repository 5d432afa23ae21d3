/*
 * Subclasses supply only match; handle always consumes the URL and hands it to the log-in screen.
 */
package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import welvorix.mobile.v2.menu.TabMenu;

/**
 * A log-in URL opens the app's log-in screen on the current tab instead of the web page; the screen
 * loads that URL, so the page it names to return to is kept.
 */
public abstract class LoginUrlHandler implements WebUrlHandler {

	@Override
	public boolean handle(Activity activity, WebView webView, String url) {
		Intent intent = new Intent("welvorix.intent.action.LOGIN");
		intent.setPackage(activity.getPackageName());
		intent.putExtra("_tab_menu", TabMenu.fromIntent(activity.getIntent()));
		intent.putExtra("_intent_web_url", url);
		activity.startActivity(intent);
		// Returning true makes the WebView client skip loading the URL in the current page.
		return true;
	}
}
