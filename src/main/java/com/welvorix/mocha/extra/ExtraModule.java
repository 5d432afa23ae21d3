/*
 * Returns the running OS's API level from Build.VERSION.SDK_INT.
 */
package com.welvorix.mocha.extra;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public class ExtraModule {

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
}
