/*
 * Saves the new-message count in Prefs under new_msg_cnt and broadcasts it with the package and
 * launcher activity names that badge-aware launchers match on. Each getInstance returns a new
 * object holding the application context.
 */
package com.drataro.sdk.view;

import android.content.Context;
import android.content.Intent;

import com.drataro.sdk.common.util.Prefs;

/**
 * The count of new messages on the app's launcher icon: kept, and sent to launchers that show
 * badges (the BADGE_COUNT_UPDATE broadcast).
 */
public final class Badge {
	private final Context context;

	private Badge(Context context) {
		this.context = context.getApplicationContext();
	}

	public static Badge getInstance(Context context) {
		return new Badge(context);
	}

	public void updateBadge(String count) {
		new Prefs(context).putString("new_msg_cnt", count);
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		// The count must be a decimal integer string; anything else throws NumberFormatException
		// here, after the count has already been stored.
		intent.putExtra("badge_count", Integer.parseInt(count));
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
		context.sendBroadcast(intent);
	}
}
