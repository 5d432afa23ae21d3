// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the SDK's switchable log, written to the Android log while enabled.
package com.pririra.common;

import android.util.Log;

public final class Logger2 {
    private static volatile boolean enabled;

    private Logger2() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
