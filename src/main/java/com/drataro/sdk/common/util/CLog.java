/*
 * Wraps android.util.Log with a default "PMS" tag; the one-letter methods are short aliases of
 * debug, info and error.
 */
package com.drataro.sdk.common.util;

import android.util.Log;

/**
 * The push SDK's log, under the tag "PMS" unless one is given.
 */
public final class CLog {
	private static final String TAG = "PMS";

	private CLog() {
	}

	public static void debug(String msg) {
		// String.valueOf turns a null message into "null" before it reaches Log.
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void d(String msg) {
		debug(msg);
	}

	public static void i(String msg) {
		info(msg);
	}

	public static void e(String msg) {
		error(msg);
	}
}
