/*
 * Declares a singleton GET endpoint for the tab bar badge list, rooted at the server_http_root
 * resource plus the API version path.
 */
package welvorix.mobile.v2.support.badge;

import com.google.inject.Singleton;
import com.welvorix.mocha.network.rest.Rest;
import com.welvorix.mocha.network.rest.RestGet;

import welvorix.mobile.v2.R;

@Singleton
@Rest(pathResId = R.string.server_http_root, path = "/apis/v2.6")
public class BadgeConnector {

	@RestGet(path = "/tabbar/badge/list")
	public BadgeInfo fetchBadgeList() {
		return null;
	}
}
