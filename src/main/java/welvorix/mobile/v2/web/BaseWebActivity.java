/*
 * Web screens built on this class follow a fixed order. onCreate records the activity as context,
 * the subclass sets its layout, setupWebControl wires the WebView to a WebControl, and loadUrl
 * loads the first page with the app's custom headers. Every navigation the WebView attempts passes
 * through the client's shouldOverrideUrlLoading into handleUrl, which walks urlHandlers in order,
 * and every page start is compared with the home page. Screens opened by those handlers report
 * back through onActivityResult, and the URL they return is loaded in this same WebView.
 */
package welvorix.mobile.v2.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welvorix.mocha.core.intent.IntentBuilder;
import com.welvorix.mocha.web.WebControl;
import com.welvorix.mocha.web.WebProgressBarHandler;

import java.util.Arrays;
import java.util.List;

import roboguice.util.Ln;
import welvorix.mobile.v2.BaseActivity;
import welvorix.mobile.v2.ContentTypes;
import welvorix.mobile.v2.MainApplication;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.MenuHelper;
import welvorix.mobile.v2.support.tracking.Tracker;
import welvorix.mobile.v2.web.handler.BaseVodUrlHandler;
import welvorix.mobile.v2.web.handler.CloseUrlHandler;
import welvorix.mobile.v2.web.handler.DealVodUrlHandler;
import welvorix.mobile.v2.web.handler.EventWebUrlHandler;
import welvorix.mobile.v2.web.handler.ExternalWebHandler;
import welvorix.mobile.v2.web.handler.GeneralCardUrlHandler;
import welvorix.mobile.v2.web.handler.HyundaiCardUrlHandler;
import welvorix.mobile.v2.web.handler.IgnoredUrlHandler;
import welvorix.mobile.v2.web.handler.KakaoLinkHandler;
import welvorix.mobile.v2.web.handler.LiveTVUrlHandler;
import welvorix.mobile.v2.web.handler.LoginWebUrlHandler;
import welvorix.mobile.v2.web.handler.LotteCardUrlHandler;
import welvorix.mobile.v2.web.handler.ModalWebUrlHandler;
import welvorix.mobile.v2.web.handler.MoveMessageUrlHandler;
import welvorix.mobile.v2.web.handler.MoveSectUrlHandler;
import welvorix.mobile.v2.web.handler.NalbangPrdUrlHandler;
import welvorix.mobile.v2.web.handler.NalbangWebUrlHandler;
import welvorix.mobile.v2.web.handler.ReviewUrlHandler;
import welvorix.mobile.v2.web.handler.SearchUrlHandler;
import welvorix.mobile.v2.web.handler.ShinhanCardUrlHandler;
import welvorix.mobile.v2.web.handler.WebUrlHandler;

/**
 * The base of the web screens: the WebView with its control, the URL handlers, the results of the
 * screens they open, and the tab bar.
 */
public class BaseWebActivity extends BaseActivity {

	/**
	 * The first handler that matches a URL handles it. The app's own toapp:// commands and the
	 * fixed schemes come first, the log-in page before the card handlers, and the broad card
	 * matcher (any URL holding "intent", "ansimclick" or "v3mobile") last.
	 */
	private final List<WebUrlHandler> urlHandlers = Arrays.asList(
			new CloseUrlHandler(), new ModalWebUrlHandler(), new EventWebUrlHandler(), new ReviewUrlHandler(),
			new SearchUrlHandler(), new NalbangWebUrlHandler(), new NalbangPrdUrlHandler(), new MoveSectUrlHandler(), new MoveMessageUrlHandler(),
			new ExternalWebHandler(), new BaseVodUrlHandler(), new DealVodUrlHandler(),
			new LiveTVUrlHandler(), new KakaoLinkHandler(), new IgnoredUrlHandler(), new LoginWebUrlHandler(),
			new HyundaiCardUrlHandler(), new LotteCardUrlHandler(), new ShinhanCardUrlHandler(), new GeneralCardUrlHandler());

	/**
	 * Null until setupWebControl builds it, unless a subclass assigns its own first; loadUrl and
	 * handleUrl dereference it without a check, so both need setupWebControl to have run.
	 */
	protected WebControl webControl;
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set right after super.onCreate, so it is non-null for any code a subclass runs after
		// calling super.
		context = this;
	}

	/**
	 * Builds the default control, unless the screen has built its own, and adds the tab bar.
	 */
	protected void setupWebControl() {
		// The content view must already be set, because both R.id.webview and the progress bar are
		// looked up here.
		WebView webView = (WebView) findViewById(R.id.webview);
		// A control a subclass built before calling this is kept as it is; the tab bar setup below
		// still runs for it.
		if (webControl == null) {
			webControl = new WebControl.Builder(this).webView(webView)
					.webViewClient(new MainWebViewClient(this) {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							// The || short-circuits. When the first matching handler returns true,
							// the WebView does not load the URL and the base client is never
							// asked. When no handler matches, or the matching one returns false,
							// the base WebViewClient decides.
							return handleUrl(0, url) || super.shouldOverrideUrlLoading(view, url);
						}

						@Override
						public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
							super.onPageStarted(view, url, favicon);
							// Runs after super, so every started page is compared with the home
							// page, including one reached by redirect; a match finishes this
							// screen.
							checkMoveToHome(url);
						}
					})
					.webChromeClient(new MainWebViewChromeClient(this))
					.progressBarHandler(new WebProgressBarHandler((ProgressBar) findViewById(R.id.mc_webview_progress_bar)))
					.build();
		}
		if (showsTabMenu()) {
			// The cast requires the WebView's parent to be a FrameLayout. The bottom margin equals
			// the tab bar height, so the page ends above the bar instead of under it.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
			layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.tab_menu_height);
			webView.setLayoutParams(layoutParams);
			MenuHelper.setUpMenu(this);
		}
	}

	protected boolean showsTabMenu() {
		return true;
	}

	protected void loadUrl(String url) {
		// A null URL counts as a page that cannot be shown, so a screen opened without a page
		// closes instead of staying blank.
		if (url == null) {
			handleWebException();
		} else {
			webControl.loadUrl(url, MainApplication.customHeaders);
		}
	}

	/**
	 * The screen has no page to show: the user is told, and the screen closes.
	 */
	protected void handleWebException() {
		Toast.makeText(this, com.welvorix.mocha.R.string.mc_error_default, Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Hands the URL to the first handler that matches it; false when none does.
	 */
	protected boolean handleUrl(int type, String url) {
		// Order settles overlaps: a URL that two handlers both match goes only to the earlier one,
		// and its return value is final even when it is false.
		for (WebUrlHandler handler : urlHandlers) {
			if (handler.match(url)) {
				return handler.handle(this, webControl.getWebView(), url);
			}
		}
		return false;
	}

	/**
	 * A review, video, modal or event screen that closes with a URL has this screen show it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only these four request codes are acted on; results of any other request are left to
		// super.
		boolean fromWebScreen = requestCode == 4102 || requestCode == 4104 || requestCode == 4105 || requestCode == 4113;
		// A result with no data, or with no URL extra, yields null, and then nothing is loaded.
		String url = (data == null) ? null : data.getStringExtra("_intent_web_url");
		// A cancelled screen never changes this page, even if it set a URL.
		if (fromWebScreen && resultCode == RESULT_OK && url != null) {
			loadUrl(url);
		}
	}

	protected void writeTime(String label) {
		// elapsedRealtime counts milliseconds since boot and does not jump with the wall clock, so
		// subtracting two logged values gives the time between two labels.
		Ln.d("%s %d", label, SystemClock.elapsedRealtime());
	}

	protected void setScreenViewWithUrl(String url) {
		Tracker.sendScreenView(url);
	}

	/**
	 * The shop's home page is shown by the main screen: a web screen that reaches it opens the main
	 * screen instead and closes.
	 */
	protected void checkMoveToHome(String url) {
		if (ContentTypes.ContentType.HOME.equals(url)) {
			// CLEAR_TOP brings back a main screen already in the task by closing the screens above
			// it; finish() then removes this screen as well.
			startActivity(IntentBuilder.createMainIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		}
	}

	protected boolean isSelectedTabFocus(int tab) {
		return MenuHelper.isSelected(this, tab);
	}

	protected void setTabAdjustment(int tab) {
		MenuHelper.select(this, tab);
	}
}
