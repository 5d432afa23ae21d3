/*
 * Only the cookie flush happens here.
 */
package welvorix.mobile.v2.util;

import android.content.Context;
import android.webkit.CookieManager;

import com.welvorix.mocha.network.rest.RestClient;

/**
 * What a web screen does when it pauses: the web session's cookies are written to storage, so the
 * REST calls and the next start see the same session.
 */
public final class Util {

	private Util() {
	}

	public static void handlePause(Context context, RestClient restClient) {
		// flush pushes the cookie manager's in-memory cookies to persistent storage right away.
		CookieManager.getInstance().flush();
	}
}
