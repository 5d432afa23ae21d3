/*
 * canHandle needs both the external host and a package parameter, so handle always has a name. A
 * package with no launch intent, including one that is not installed, sends the user to its store
 * page instead.
 */
package welvorix.mobile.v2.support.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import welvorix.mobile.v2.util.PackageInstaller;

/**
 * Links to another app (host "external", the app in "package"): it opens, or its store page does
 * when it is not installed.
 */
public class ExternalAppHandler implements SchemeHandler {

	public boolean canHandle(Uri uri, String host) {
		return "external".equals(host) && uri.getQueryParameter("package") != null;
	}

	public void handle(Activity activity, Uri uri) {
		String packageName = uri.getQueryParameter("package");
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launch == null) {
			PackageInstaller.install(activity, packageName);
		} else {
			activity.startActivity(launch);
		}
	}
}
