/*
 * Tells whether the app was built debuggable, from its ApplicationInfo flag bit.
 */
package com.welvorix.mocha.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Mocha {

	public static boolean isDebuggable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
