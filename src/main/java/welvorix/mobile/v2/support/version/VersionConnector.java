/*
 * Describes a GET of /app/version under the server root resource, read into an AppVersionModel,
 * with one instance per context.
 */
package welvorix.mobile.v2.support.version;

import com.welvorix.mocha.network.rest.Rest;
import com.welvorix.mocha.network.rest.RestGet;

import roboguice.inject.ContextSingleton;
import welvorix.mobile.v2.R;

@ContextSingleton
@Rest(pathResId = R.string.server_http_root)
public class VersionConnector {

	@RestGet(path = "/app/version")
	public AppVersionModel fetchAppVersion() {
		return null;
	}
}
