/*
 * A RoboGuice fragment activity with a static helper that records a beacon event through
 * CoreModule.
 */
package welvorix.mobile.v2;

import com.welvorix.mocha.core.module.CoreModule;

import roboguice.activity.RoboFragmentActivity;
import welvorix.mobile.v2.support.beacon.BeaconEvent;

/**
 * The base of the app's support screens: injected, and able to hold support fragments. It keeps
 * the last beacon event.
 */
public class BaseActivity extends RoboFragmentActivity {

	public static void setBeaconEvent(String scenarioId, String date, String state) {
		BeaconEvent event = new BeaconEvent();
		event.scenarioId = scenarioId;
		event.date = date;
		event.state = state;
		// The event is stored under BeaconEvent's class name, so readers must use that same key;
		// no activity instance is needed.
		CoreModule.save(BeaconEvent.class.getName(), event);
	}
}
