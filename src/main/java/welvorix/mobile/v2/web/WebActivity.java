/*
 * Builds its layout, wires the WebView and loads the page chosen from the intent's action and
 * extras; a null choice closes the screen through handleWebException.
 */
package welvorix.mobile.v2.web;

import android.net.Uri;
import android.os.Bundle;

import welvorix.mobile.v2.ContentTypes;
import welvorix.mobile.v2.R;

/**
 * The web screen of the actions WEB and NO_TAB_WEB (the page of "_intent_web_url"), SEARCH (the
 * shop's search page), LOGIN (the page of "_intent_web_url", or the shop's log-in page) and
 * WEB_NALBANG (the page below the live show of "_nalbang_link").
 */
public class WebActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		setupWebControl();
		// Runs after setupWebControl, because loadUrl uses the control that call creates.
		loadUrl(pageUrl());
	}

	protected String pageUrl() {
		// String.valueOf turns a missing action into "null", so no branch matches and the URL
		// extra is used.
		String action = String.valueOf(getIntent().getAction());
		if (action.equals("welvorix.intent.action.SEARCH")) {
			return ContentTypes.ContentType.SEARCH;
		} else if (action.equals("welvorix.intent.action.LOGIN") && !getIntent().hasExtra("_intent_web_url")) {
			return ContentTypes.ContentType.LOGIN;
		} else if (action.equals("welvorix.intent.action.WEB_NALBANG")) {
			String link = getIntent().getStringExtra("_nalbang_link");
			// A missing link, or a link without a bottomurl parameter, gives null, and the screen
			// closes.
			return (link == null) ? null : Uri.parse(link).getQueryParameter("bottomurl");
		}
		return getIntent().getStringExtra("_intent_web_url");
	}

	@Override
	protected boolean showsTabMenu() {
		return !"welvorix.intent.action.NO_TAB_WEB".equals(getIntent().getAction());
	}
}
