package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.webkit.WebView;

import welvorix.mobile.v2.web.WebUtils;

/**
 * 웹 액티비티 이동
 * 
 */
public class MoveSectUrlHandler implements WebUrlHandler {

	@Override
	public boolean match(String url) {
		return url.startsWith("toapp://movesect");
	}

	@Override
	public boolean handle(Activity activity, WebView webview, String url) {
		boolean result = false;
        try {
            String naviUrl = url.substring("toapp://movesect?".length());
            // finish does not end the activity at once, so it still serves as the context for
            // goWeb on the next line.
            activity.finish();
            WebUtils.goWeb(activity, naviUrl);
            result = true;
        } catch (ActivityNotFoundException e) {
        }
        return result;
    }

}
