/*
 * Loads a page into the home screen's web view on create and again on each new intent, using the
 * intent's URL or else the home address, and logs widget taps. It also records itself as the top
 * activity on every resume, so other code can reach it through getTopActivity.
 */
package welvorix.mobile.v2.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drataro.sdk.api.request.DeviceCert;
import com.welvorix.mocha.core.module.CoreModule;

import java.lang.ref.WeakReference;

import welvorix.mobile.v2.ContentTypes;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.TabMenu;
import welvorix.mobile.v2.support.tracking.TrackingCode.TrackingId;
import welvorix.mobile.v2.support.tracking.Tracker;
import welvorix.mobile.v2.web.BaseWebActivity;

/**
 * The main screen (the launcher and welvorix.intent.action.APP_HOME): the shop's home page, or the
 * page of "_intent_web_url"; a widget's Search button opens the search screen over it. On the first
 * start the start guide shows over it. Opening it certifies the device with the push SDK, which then
 * starts its MQTT service when the server says so.
 */
public class HomeActivity extends BaseWebActivity {
	/**
	 * Weak, so a destroyed screen can be collected. It is set on resume and never cleared, so it
	 * may still point at a paused screen.
	 */
	private static WeakReference<HomeActivity> topActivity = new WeakReference<HomeActivity>(null);

	/**
	 * Null before the first resume or after the screen has been collected.
	 */
	public static Activity getTopActivity() {
		return topActivity.get();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call also makes ClickAnnotationAspect bind the screen's @Click methods.
		setContentView(R.layout.web);
		setupWebControl();
		loadPage(getIntent());
		new DeviceCert(this).requestCert(null, null);
		// An absent value counts as false, so the guide keeps opening until _start_info is stored
		// as true.
		if (!CoreModule.getBoolean("_start_info", false)) {
			startActivity(new Intent(this, StartInfoActivity.class));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Kept so that later getIntent() calls see this intent, not the one that first created the
		// screen.
		setIntent(intent);
		loadPage(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		topActivity = new WeakReference<HomeActivity>(this);
	}

	private void loadPage(Intent intent) {
		String url = intent.getStringExtra("_intent_web_url");
		loadUrl(url == null ? ContentTypes.ContentType.HOME : url);
		// 위젯 클릭 트랙킹
		String widgetType = intent.getStringExtra("_widget_type");
		if (widgetType != null) {
			Tracker.trackEvent(this, "Area_Tracking", "MC_Widget", TrackingId.valueOf(widgetType).getCode());
			// Only the Search widget opens a second screen, and it passes HOME as its tab.
			if (TrackingId.Search.toString().equals(widgetType)) {
				startActivity(new Intent("welvorix.intent.action.SEARCH").putExtra("_tab_menu", TabMenu.HOME));
			}
		}
	}

	public void navigateTo(String url) {
		loadUrl(url);
	}

	@Override
	protected void checkMoveToHome(String url) {
	}
}
