/*
 * RoboGuice context-singleton REST connector that holds an injected RestClient and declares no
 * methods.
 */
package welvorix.mobile.v2.home.main;

import com.google.inject.Inject;
import com.welvorix.mocha.network.rest.Rest;
import com.welvorix.mocha.network.rest.RestClient;

import roboguice.inject.ContextSingleton;

@Rest @ContextSingleton public class TvLiveContentConnector {
    @Inject private RestClient restClient;
}
