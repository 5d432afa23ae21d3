/*
 * canHandle receives the link's host separately, and handle then opens the target from the
 * activity.
 */
package welvorix.mobile.v2.support.scheme;

import android.app.Activity;
import android.net.Uri;

/**
 * Opens what a deep link asks for.
 */
public interface SchemeHandler {
	boolean canHandle(Uri uri, String host);

	void handle(Activity activity, Uri uri);
}
