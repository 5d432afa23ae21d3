/*
 * getUserSetting refreshes the cached User whenever the server names a login id, and
 * clearLoginState and logout undo it. logout always posts its result, even a failed or null one,
 * so subscribers such as PushAction must check it.
 */
package welvorix.mobile.v2.user;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.inject.Inject;
import com.welvorix.mocha.core.module.CoreModule;

import de.greenrobot.event.EventBus;
import welvorix.mobile.v2.user.UserConnector.LogoutTokenResult;
import welvorix.mobile.v2.util.DeviceInfo;

/**
 * The user's sign-in state: read from the server and kept as the cached user, and ended by
 * log-out. A log-out's result is posted on the event bus.
 */
public class UserAction {
	@Inject
	private UserConnector userConnector;

	public UserSetting getUserSetting() {
		UserSetting setting = userConnector.fetchUserSetting();
		// A null or empty login id leaves any earlier cached user as it is.
		if (!TextUtils.isEmpty(setting.loginId)) {
			User user = new User();
			user.loginId = setting.loginId;
			CoreModule.save(User.class.getName(), user);
		}
		return setting;
	}

	/**
	 * Forgets the cached user and, with clearCookies, the web session.
	 */
	public void clearLoginState(boolean clearCookies) {
		// Stores null under the key that User.getCachedUser reads.
		CoreModule.save(User.class.getName(), null);
		if (clearCookies) {
			// A null callback means no notice is given, and the removal may finish after this
			// method returns.
			CookieManager.getInstance().removeAllCookies(null);
		}
	}

	/**
	 * Ends the session on the server; on success, and with clearState, the local state too.
	 */
	public LogoutTokenResult logout(boolean clearState) {
		UserConnector.LogoutParam param = new UserConnector.LogoutParam();
		param.deviceId = DeviceInfo.getDeviceId();
		LogoutTokenResult result = userConnector.logout(param);
		if (result != null && result.isSuccs() && clearState) {
			clearLoginState(true);
		}
		// Posted after the local state is cleared, so on success subscribers see the state already
		// reset.
		EventBus.getDefault().post(result);
		return result;
	}
}
