/*
 * Only a web link with a url parameter is accepted. The url goes unchanged into the web action's
 * extra, and setPackage keeps that action inside this app.
 */
package welvorix.mobile.v2.support.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Links to a page of the shop (host "web", the page in "url"), shown in the web screen.
 */
public class SchemeUrlHandler implements SchemeHandler {

	public boolean canHandle(Uri uri, String host) {
		return "web".equals(host) && uri.getQueryParameter("url") != null;
	}

	public void handle(Activity activity, Uri uri) {
		Intent intent = new Intent("welvorix.intent.action.WEB").setPackage(activity.getPackageName());
		activity.startActivity(intent.putExtra("_intent_web_url", uri.getQueryParameter("url")));
	}
}
