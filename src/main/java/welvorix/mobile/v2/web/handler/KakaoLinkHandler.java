package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * 카카오톡 링크 처리
 * 
 */
public class KakaoLinkHandler implements WebUrlHandler {

	@Override
	public boolean match(String url) {
		return url.startsWith("kakaolink://");
	}

	@Override
	public boolean handle(Activity activity, WebView webview, String url) {
		boolean result = false;

		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(url));
		// ActivityNotFoundException is swallowed so the result stays false instead of crashing.
		try {
			activity.startActivity(intent);
			result = true;
		} catch (ActivityNotFoundException e) {

		}

		return result;
	}

}
