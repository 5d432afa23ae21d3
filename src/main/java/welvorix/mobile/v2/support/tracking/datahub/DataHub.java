/*
 * Each hit gets a new thread. url and params are joined as they are, so params must bring its own
 * separator: url "U" with params "?a=1" requests "U?a=1".
 */
package welvorix.mobile.v2.support.tracking.datahub;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

import roboguice.util.Ln;

/**
 * Sends a hit to the data hub: an HTTP GET of its address (with the parameters appended), off the
 * main thread. A hit that fails is only logged.
 */
public final class DataHub {

	private DataHub() {
	}

	public static void sendDataToDatahub(Context context, final String url, final String params) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// getResponseCode sends the default GET and waits for the answer. Any
					// exception, including one from a malformed address, is caught below and
					// logged.
					HttpURLConnection connection = (HttpURLConnection) new URL(url + params).openConnection();
					Ln.d("datahub %s: %d", url, connection.getResponseCode());
					connection.disconnect();
				} catch (Exception e) {
					Ln.w(e, "datahub hit failed: %s", url);
				}
			}
		}).start();
	}
}
