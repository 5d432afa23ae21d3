/*
 * Static helpers with no state: one opens the message box screen, and the other sends the push
 * choice through the push SDK's SetConfig request.
 */
package welvorix.mobile.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drataro.sdk.api.request.SetConfig;

import welvorix.mobile.v2.push.MessageBoxActivity;
import welvorix.mobile.v2.push.PushSettings;

/**
 * Moves the app's push choices and messages between the app and the push SDK.
 */
public final class MessageMover {

	private MessageMover() {
	}

	/** Opens the message box. */
	public static void move(Activity activity) {
		activity.startActivity(new Intent(activity, MessageBoxActivity.class));
	}

	/** Hands the push choice to the push SDK: messages and notifications on or off. */
	public static void move(Context context, PushSettings settings) {
		// One choice drives both settings: approve gives "Y" for each, otherwise "N" for each.
		String flag = settings.approve ? "Y" : "N";
		new SetConfig(context).sendConfig(flag, flag, null);
	}
}
