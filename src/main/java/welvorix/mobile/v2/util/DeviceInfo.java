/*
 * The id is a random UUID, not tied to the hardware.
 */
package welvorix.mobile.v2.util;

import com.welvorix.mocha.core.module.CoreModule;

import java.util.UUID;

/**
 * The id of this installation: made once, then kept in the app's store.
 */
public final class DeviceInfo {

	private DeviceInfo() {
	}

	/**
	 * synchronized so that two first callers in one process cannot create and store different ids.
	 */
	public static synchronized String getDeviceId() {
		String deviceId = CoreModule.getString("_device_id", null);
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			CoreModule.putString("_device_id", deviceId);
		}
		return deviceId;
	}
}
