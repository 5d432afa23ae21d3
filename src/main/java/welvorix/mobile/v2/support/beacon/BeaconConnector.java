/*
 * Describes the beacon consent request: a BeaconReport posted to /app/beacon/report under the
 * server root string resource, with one instance per context.
 */
package welvorix.mobile.v2.support.beacon;

import com.welvorix.mocha.network.rest.Rest;
import com.welvorix.mocha.network.rest.RestPost;
import com.welvorix.mocha.pattern.mvc.Model;

import roboguice.inject.ContextSingleton;
import welvorix.mobile.v2.R;

@ContextSingleton
@Rest(pathResId = R.string.server_http_root)
public class BeaconConnector {

	@Model
	public static class BeaconReport {
		public String deviceId;
		public String approveYn;
	}

	@RestPost(path = "/app/beacon/report")
	public void report(BeaconReport report) {
	}
}
