/*
 * report and refresh are independent. report only tells the server, while refresh reads
 * BeaconSettings and turns the beacon receiver component on or off, so the settings must be saved
 * before refresh is called.
 */
package welvorix.mobile.v2.support.beacon;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.welvorix.mocha.core.async.Background;

import welvorix.mobile.v2.util.DeviceInfo;

/**
 * The beacon service: beacon events reach the app (its beacon receiver is on) only while the user
 * has agreed; the choice is reported to the shop's server.
 */
public class BeaconAction {
	@Inject
	private Application application;
	@Inject
	private BeaconConnector connector;

	/** Reports the user's choice: "1" agreed, "0" not. */
	@Background
	public void report(String approveYn) {
		BeaconConnector.BeaconReport report = new BeaconConnector.BeaconReport();
		report.deviceId = DeviceInfo.getDeviceId();
		report.approveYn = approveYn;
		connector.report(report);
	}

	/** Switches beacon events on or off as the stored settings say. */
	public void refresh() {
		// The receiver is named by a string, so renaming its class means changing this string too.
		// DONT_KILL_APP keeps the app's process alive while the component state changes.
		application.getPackageManager().setComponentEnabledSetting(
				new ComponentName(application, "welvorix.mobile.v2.support.beacon.BeaconBroadcastReceiver"),
				BeaconSettings.get().approve ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
	}
}
