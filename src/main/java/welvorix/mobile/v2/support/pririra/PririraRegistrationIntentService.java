/*
 * onHandleIntent runs on the IntentService's worker thread. So the push SDK's registration id is
 * read, and passed with the sender id resource to the launcher SDK, off the main thread.
 */
package welvorix.mobile.v2.support.pririra;

import android.app.IntentService;
import android.content.Intent;

import com.drataro.sdk.common.util.PMSUtil;
import com.pririra.launcher.LauncherLinker;

import welvorix.mobile.v2.R;

/**
 * Registers the device's push token with the launcher SDK, for the app's push sender.
 */
public class PririraRegistrationIntentService extends IntentService {

	public PririraRegistrationIntentService() {
		super("PririraRegistrationIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		new LauncherLinker(getApplicationContext()).initialize(PMSUtil.getRegistrationId(this), getString(R.string.mc_push_sender_id));
	}
}
