/*
 * Each method writes one info log line, formatting the screen name, or the category, action and
 * label, into it.
 */
package welvorix.mobile.v2.support.tracking;

import android.content.Context;

import roboguice.util.Ln;

/**
 * The app's analytics: screen views and events. The analytics service is not in this build, so
 * each hit is written to the log.
 */
public final class Tracker {

	private Tracker() {
	}

	public static void sendScreenView(String screen) {
		Ln.i("screen view: %s", screen);
	}

	public static void trackEvent(Context context, String category, String action, String label) {
		Ln.i("event: %s / %s / %s", category, action, label);
	}
}
