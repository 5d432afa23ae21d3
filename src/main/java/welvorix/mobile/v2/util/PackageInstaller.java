/*
 * install(activity) targets the calling app's own package, and install(activity, name) targets any
 * package. Both send a market details address to whatever store app handles it.
 */
package welvorix.mobile.v2.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of a package, where it can be installed or updated.
 */
public final class PackageInstaller {

	private PackageInstaller() {
	}

	public static void install(Activity activity) {
		install(activity, activity.getPackageName());
	}

	public static void install(Activity activity, String packageName) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}
}
