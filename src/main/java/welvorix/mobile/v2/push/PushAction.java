/*
 * Listens on the event bus for the result that UserAction.logout posts. A null or failed result
 * leaves the push SDK signed in, and a successful one logs it out with the application context.
 */
package welvorix.mobile.v2.push;

import android.app.Application;

import com.drataro.sdk.api.request.LogoutPms;
import com.google.inject.Inject;

import welvorix.mobile.v2.user.UserConnector.LogoutTokenResult;

/**
 * The push side of the user's session, on the event bus: once the user has logged out, the push
 * SDK logs out too.
 */
public class PushAction {
	@Inject
	private Application application;

	public void onEvent(LogoutTokenResult result) {
		if (result != null && result.isSuccs()) {
			new LogoutPms(application).logout(null);
		}
	}
}
