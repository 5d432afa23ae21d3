/*
 * canHandle accepts three hosts, and handle reads the host again from the uri. home opens the main
 * screen with the optional url extra (null when absent), search opens this package's search
 * action, and any other host opens the settings.
 */
package welvorix.mobile.v2.support.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.welvorix.mocha.core.intent.IntentBuilder;

import welvorix.mobile.v2.setting.SettingActivity;

/**
 * Links to the app's own screens by host: home (with an optional page "url"), search and setting.
 */
public class DeepLinkHostHandler implements SchemeHandler {

	public boolean canHandle(Uri uri, String host) {
		return "home".equals(host) || "search".equals(host) || "setting".equals(host);
	}

	public void handle(Activity activity, Uri uri) {
		Intent intent;
		if ("home".equals(uri.getHost())) {
			intent = IntentBuilder.createMainIntent(activity).putExtra("_intent_web_url", uri.getQueryParameter("url"));
		} else if ("search".equals(uri.getHost())) {
			intent = new Intent("welvorix.intent.action.SEARCH").setPackage(activity.getPackageName());
		} else {
			intent = new Intent(activity, SettingActivity.class);
		}
		// CLEAR_TOP closes the screens above an already running instance of the target, so
		// repeated links do not stack copies of it.
		activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
}
