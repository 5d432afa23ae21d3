package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import welvorix.mobile.v2.web.ModalWebActivity;

/**
 * 모달(WEB)처리
 * 
 */
public class ModalWebUrlHandler implements WebUrlHandler {

	@Override
	public boolean match(String url) {
		return url.startsWith("toapp://modal");
	}

	@Override
	public boolean handle(final Activity activity, WebView webview, String url) {
		String naviUrl = url.substring("toapp://modal?".length());
		Intent intent = new Intent(activity, ModalWebActivity.class);
		intent.putExtra("_intent_web_url", naviUrl);
		// CLEAR_TOP with SINGLE_TOP reuses a ModalWebActivity already in the task and clears the
		// activities above it, instead of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		activity.startActivityForResult(intent, 4105);
		return true;
	}

}
