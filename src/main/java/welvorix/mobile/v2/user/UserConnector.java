/*
 * Describes two requests under the server root resource: a GET of the user's settings, and a POST
 * of the device id to log out, answered by LogoutTokenResult. There is one instance per context.
 */
package welvorix.mobile.v2.user;

import com.welvorix.mocha.network.rest.Rest;
import com.welvorix.mocha.network.rest.RestGet;
import com.welvorix.mocha.network.rest.RestPost;
import com.welvorix.mocha.pattern.mvc.Model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import roboguice.inject.ContextSingleton;
import welvorix.mobile.v2.R;

@ContextSingleton
@Rest(pathResId = R.string.server_http_root)
public class UserConnector {

	@Model
	public static class LogoutParam {
		public String deviceId;
	}

	@Model
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class LogoutTokenResult {
		/**
		 * succs stays false unless the server's answer sets it, and errMsg holds whatever message
		 * text the server sends.
		 */
		public boolean succs;
		public String errMsg;

		public boolean isSuccs() {
			return succs;
		}

		public String getErrMsg() {
			return errMsg;
		}
	}

	@RestGet(path = "/app/user/setting")
	public UserSetting fetchUserSetting() {
		return null;
	}

	@RestPost(path = "/app/member/logout")
	public LogoutTokenResult logout(LogoutParam param) {
		return null;
	}
}
