/*
 * Reads the version code and name of a PackageInfo; the suppression covers versionCode's
 * deprecation.
 */
package com.welvorix.mocha.app;

import android.content.pm.PackageInfo;

public class AppInfo {

	@SuppressWarnings("deprecation")
	public static int getVersionCode(PackageInfo packageInfo) {
		return packageInfo.versionCode;
	}

	public static String getVersionName(PackageInfo packageInfo) {
		return packageInfo.versionName;
	}
}
