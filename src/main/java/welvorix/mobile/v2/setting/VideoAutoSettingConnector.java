/*
 * Posts a video auto-play setting, with customer and device identifiers, to a path under the
 * server root that is read from a string resource.
 */
package welvorix.mobile.v2.setting;

import com.welvorix.mocha.network.rest.Rest;
import com.welvorix.mocha.network.rest.RestPost;
import com.welvorix.mocha.pattern.mvc.Model;

import welvorix.mobile.v2.R;

import roboguice.inject.ContextSingleton;

@Rest(pathResId = R.string.server_http_root)
@ContextSingleton
public class VideoAutoSettingConnector {

	@Model
	public static class VideoAutoSettingParam {

		public String custNo;
		public String deviceToken;
		public String deviceId;
		public String videoAutoPlayYn;

	}

	// The request is sent by the REST aspect from the @RestPost annotation.
	@RestPost(path = "/app/log/videoAutoPlay")
	public void logVideoAutoPlay(VideoAutoSettingParam param) {
	}
}
