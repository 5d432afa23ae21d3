/*
 * Sends the auto-play choice to the server off the caller's thread. It is tagged with the customer
 * number from the push settings, the push registration token and this installation's id.
 */
package welvorix.mobile.v2.setting;

import android.app.Application;

import com.drataro.sdk.common.util.PMSUtil;
import com.google.inject.Inject;
import com.welvorix.mocha.core.async.Background;

import welvorix.mobile.v2.push.PushSettings;
import welvorix.mobile.v2.setting.VideoAutoSettingConnector.VideoAutoSettingParam;
import welvorix.mobile.v2.util.DeviceInfo;

/**
 * Tells the shop's server the user's video auto-play choice.
 */
public class VideoSettingAction {
	@Inject
	private Application application;
	@Inject
	private VideoAutoSettingConnector connector;

	@Background
	public void setAutoPlay(boolean autoPlay) {
		VideoAutoSettingParam param = new VideoAutoSettingParam();
		param.custNo = PushSettings.get(application).customerNumber;
		param.deviceToken = PMSUtil.getRegistrationId(application);
		param.deviceId = DeviceInfo.getDeviceId();
		// The server receives the choice as "Y" or "N", not as a boolean.
		param.videoAutoPlayYn = autoPlay ? "Y" : "N";
		connector.logVideoAutoPlay(param);
	}
}
