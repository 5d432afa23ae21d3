package com.welvorix.mocha.core.intent;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {

	/**
	 * Opens the app's main screen, the one that answers welvorix.intent.action.APP_HOME.
	 */
	public static Intent createMainIntent(Context context) {
		// setPackage limits the match to this app's own components, so another app's APP_HOME
		// screen is never chosen.
		return new Intent("welvorix.intent.action.APP_HOME").setPackage(context.getPackageName());
	}
}
