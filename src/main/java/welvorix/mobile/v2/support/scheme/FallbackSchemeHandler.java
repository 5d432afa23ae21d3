/*
 * Matches by scheme and ignores the host. It opens the message box from the activity given to its
 * constructor, not from the caller passed to handle.
 */
package welvorix.mobile.v2.support.scheme;

import android.app.Activity;
import android.net.Uri;

import welvorix.mobile.v2.MessageMover;

/**
 * The last handler: a "message" link, with or without a host, opens the message box.
 */
public class FallbackSchemeHandler implements SchemeHandler {
	private final Activity activity;

	public FallbackSchemeHandler(Activity activity) {
		this.activity = activity;
	}

	public boolean canHandle(Uri uri, String host) {
		return "message".equals(uri.getScheme());
	}

	public void handle(Activity caller, Uri uri) {
		MessageMover.move(activity);
	}
}
