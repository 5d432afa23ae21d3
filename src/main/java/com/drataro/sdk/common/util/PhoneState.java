/*
 * Answers the SDK's device questions from the system services and Build: which network is active,
 * the app and OS versions, the model, the screen size and whether big-picture notifications exist.
 */
package com.drataro.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * What the SDK needs to know of the device: its network, its OS and its screen.
 */
public final class PhoneState {

	private PhoneState() {
	}

	@SuppressWarnings("deprecation")
	private static boolean isConnected(Context context, int type) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Checks only the active network: while Wi-Fi is active, isMobileConnected is false even
		// if mobile data is up, and no network at all gives false.
		return info != null && info.isConnected() && info.getType() == type;
	}

	public static boolean isWifiConnected(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isMobileConnected(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	public static String getAppVersion(Context context) {
		try {
			// An unknown package gives "" instead of throwing.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	/** The screen's width and height in pixels. */
	public static int[] getDeviceSize(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The metrics follow the current orientation, so width and height swap when the screen
		// turns.
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	/** Whether the OS shows big-picture notifications (API 16 on). */
	public static boolean isSupportedOsVersion() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
}
