package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

public class CloseUrlHandler implements WebUrlHandler {

	@Override
	public boolean match(String url) {
		return url.startsWith("toapp://close");
	}

	@Override
	public boolean handle(Activity activity, WebView webview, String url) {

		// close 뒤에 파라미터가 있으면 결과로 전달함
		String closeParam = null;
		if (url.startsWith("?", "toapp://close".length())) {
			closeParam = url.substring("toapp://close?".length());
		}
		if (!TextUtils.isEmpty(closeParam)) {
			Intent resIntent = new Intent();
			resIntent.putExtra("_intent_web_url", closeParam);
			activity.setResult(Activity.RESULT_OK, resIntent);
		}
		activity.finish();
		return true;
	}

}
