/*
 * Picks the action from the URL's noTab parameter and starts that screen inside this app, passing
 * on the caller's tab.
 */
package welvorix.mobile.v2.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import welvorix.mobile.v2.menu.TabMenu;

/**
 * Which web screen shows a URL: a page that asks for no tab bar (noTab=Y in its query) opens in
 * the no-tab web screen, any other in the web screen, on the caller's tab.
 */
public final class WebUtils {

	private WebUtils() {
	}

	public static boolean isNoTabPage(String url) {
		// Null-safe, and the comparison is case-sensitive: "…?noTab=Y" gives the no-tab screen,
		// but "noTab=y" does not.
		return url != null && "Y".equals(Uri.parse(url).getQueryParameter("noTab"));
	}

	public static void goWeb(Activity activity, String url) {
		Intent intent = new Intent(isNoTabPage(url) ? "welvorix.intent.action.NO_TAB_WEB" : "welvorix.intent.action.WEB");
		// Restricting the intent to this package keeps another app from receiving the web action.
		intent.setPackage(activity.getPackageName());
		intent.putExtra("_intent_web_url", url);
		intent.putExtra("_tab_menu", TabMenu.fromIntent(activity.getIntent()));
		activity.startActivity(intent);
	}
}
