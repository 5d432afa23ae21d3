package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import welvorix.mobile.v2.menu.TabMenu;
import welvorix.mobile.v2.review.ReviewActivity;

/**
 * 상품평 페이지 이동 처리
 * 
 */
public class ReviewUrlHandler implements WebUrlHandler {

	@Override
	public boolean match(String url) {
		return url.startsWith("toapp://estimate");
	}

	@Override
	public boolean handle(final Activity activity, WebView webview, String url) {
		String queryString = url.substring("toapp://estimate?".length());

		Intent intent = new Intent(activity, ReviewActivity.class);
		intent.putExtra("_tab_menu", TabMenu.fromIntent(activity.getIntent()));
		intent.putExtra("_review_query", queryString);
		activity.startActivityForResult(intent, 4102);

		return true;
	}
}
