package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * 외부 웹페이지 이동
 * 
 */
public class ExternalWebHandler implements WebUrlHandler {

	@Override
	public boolean match(String url) {
		return url.startsWith("toapp://browser");
	}

	@Override
	public boolean handle(Activity activity, WebView webview, String url) {
		boolean result = false;

		// A fixed-length cut rather than query parsing, so the embedded URL keeps its own query
		// string and is not decoded.
		String externalUrl = url.substring("toapp://browser?".length());

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl));
		try {
			activity.startActivity(intent);
			result = true;
		} catch (ActivityNotFoundException e) {
		}

		return result;
	}

}
