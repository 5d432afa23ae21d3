package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;

import welvorix.mobile.v2.menu.TabMenu;

public class SearchUrlHandler implements WebUrlHandler {

	boolean isMoveSearch = false;

	@Override
	public boolean match(String url) {
		return url.startsWith("toapp://search");
	}

	@Override
	public boolean handle(Activity activity, WebView webView, String url) {
		// Ignore further search requests until the flag is reset one second later.
		if (!isMoveSearch) {
			isMoveSearch = true;

			new Handler().postDelayed(new SearchUrlHandler$1(this), 1000);

			Intent intent = new Intent("welvorix.intent.action.SEARCH");
			intent.putExtra("_tab_menu", TabMenu.HOME);
			intent.putExtra("_from_web", true);
			activity.startActivity(intent);
		}
		// Reports the URL as consumed even when the request is ignored.
		return true;
	}
}
