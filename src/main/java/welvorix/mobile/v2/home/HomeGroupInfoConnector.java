/*
 * Declares the home navigation GET endpoint relative to the server root string resource; RoboGuice
 * keeps one instance per Context.
 */
package welvorix.mobile.v2.home;

import com.welvorix.mocha.network.rest.Rest;
import com.welvorix.mocha.network.rest.RestGet;

import welvorix.mobile.v2.R;

import roboguice.inject.ContextSingleton;

@ContextSingleton
@Rest(pathResId = R.string.server_http_root)
public class HomeGroupInfoConnector {

	// 실제 요청은 @RestGet 을 처리하는 aspect 에서 수행된다
	@RestGet(path = "/app/navigation?version=2.7")
	public HomeGroupInfo fetchHomeGroupInfo() {
		return null;
	}

}
