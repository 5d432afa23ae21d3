/*
 * Holds the activity only to reach its RoboGuice injector.
 */
package welvorix.mobile.v2.web;

import android.app.Activity;

import roboguice.RoboGuice;
import welvorix.mobile.v2.support.beacon.BeaconAction;
import welvorix.mobile.v2.support.beacon.BeaconSettings;

/**
 * What the app's screens and pages ask of the device.
 */
public class AndroidBridge {
	private final Activity activity;

	public AndroidBridge(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The user agreed to the beacon terms: the consent is stored and beacon events are switched on.
	 */
	public void startBeaconService() {
		BeaconSettings settings = BeaconSettings.get();
		settings.approve = true;
		settings.termsAgree = true;
		settings.save();
		// Runs after save because refresh reads BeaconSettings.get() to decide whether the
		// receiver is enabled.
		RoboGuice.getInjector(activity).getInstance(BeaconAction.class).refresh();
	}
}
