/*
 * Callers are expected to use it in this order: setStartUrl when the screen asks for a URL,
 * pageStarted and pageFinished from the WebView client, and isRedirect for each new URL. Once a
 * started page has finished, pageLoaded stays true until clear resets all three fields.
 */
package welvorix.mobile.v2.web;

import android.app.Activity;

/**
 * Tells whether a URL reached a screen by a server redirect: a URL, other than the last one asked
 * for, that comes while the screen's first page is still loading was not asked for by the user.
 * The screen's shortcut is the URL it was opened with.
 */
public class RedirectChecker {
	private final String shortcutUrl;
	private String startUrl;
	private String loadingUrl;
	private boolean pageLoaded;

	public RedirectChecker(Activity activity) {
		shortcutUrl = activity.getIntent().getStringExtra("_intent_web_url");
	}

	public boolean isUrlShortcut(String url) {
		return url != null && url.equals(shortcutUrl);
	}

	public boolean isRedirect(String url) {
		// Example: after setStartUrl("a") and pageStarted("a"), a request for "b" before "a"
		// finishes counts as a redirect, while a request for "a" does not.
		return !pageLoaded && loadingUrl != null && !url.equals(startUrl);
	}

	public void setStartUrl(String url) {
		startUrl = url;
	}

	public void pageStarted(String url) {
		loadingUrl = url;
	}

	public void pageFinished(String url) {
		if (url.equals(loadingUrl)) {
			pageLoaded = true;
			loadingUrl = null;
		}
	}

	public void clear() {
		startUrl = null;
		loadingUrl = null;
		pageLoaded = false;
	}
}
