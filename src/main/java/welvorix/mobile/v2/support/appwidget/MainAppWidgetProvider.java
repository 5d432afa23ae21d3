/*
 * Builds the home-screen widget's views and click targets on each update. The play button opens
 * the live TV popup. Four other buttons open the main activity on the home tab, with a web URL and
 * a tracking id in the extras. One RemoteViews is then applied to every widget id passed in.
 */
package welvorix.mobile.v2.support.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.welvorix.mocha.core.intent.IntentBuilder;

import welvorix.mobile.v2.ContentTypes.ContentType;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.TabMenu;
import welvorix.mobile.v2.support.tracking.TrackingCode.TrackingId;

public class MainAppWidgetProvider extends AppWidgetProvider {

	/**
	 * Incremented on each PendingIntent built, so the five intents from one update get distinct
	 * request codes (789621 to 789625 on a fresh instance). With FLAG_UPDATE_CURRENT, a shared
	 * code would let a later intent overwrite the earlier one's extras.
	 */
	private int pendingRequestCode = 789621;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidget);

		Intent popupIntent = new Intent(context, LiveTVPopupActivity.class);
		PendingIntent popupPending = PendingIntent.getActivity(context, pendingRequestCode++, popupIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.btn_play_tv, popupPending);

		// 방송 상품 주문 버튼을 클릭하면 생방송 상품 화면 이동
		PendingIntent liveGoodsPending = createTabPendingIntent(context, ContentType.LIVE_TV + "&backButtonFlag=N", TabMenu.HOME, TrackingId.LiveGoods);
		remoteViews.setOnClickPendingIntent(R.id.btn_order_tv_product, liveGoodsPending);

		// 탭 검색 버튼을 클릭하면 홈 탭 검색 화면 이동
		PendingIntent searchPending = createTabPendingIntent(context, null, TabMenu.HOME, TrackingId.Search);
		remoteViews.setOnClickPendingIntent(R.id.btn_tab_search, searchPending);
		// 탭 장바구니 버튼을 클릭하면 홈 탭 장바구니 화면 이동
		PendingIntent cartPending = createTabPendingIntent(context, ContentType.SMART_CART, TabMenu.HOME, TrackingId.Cart);
		remoteViews.setOnClickPendingIntent(R.id.btn_tab_cart, cartPending);
		// 탭 주문하기 버튼을 클릭하면 홈 탭 주문목록 화면 이동
		PendingIntent orderPending = createTabPendingIntent(context, ContentType.ORDER, TabMenu.HOME, TrackingId.Order);
		remoteViews.setOnClickPendingIntent(R.id.btn_tab_order, orderPending);

		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}

	/**
	 * 앱 내 해당 페이지로 이동 할 인텐트 생성
	 */
	private PendingIntent createTabPendingIntent(Context context, String url, int tabMenuId, TrackingId trackingId) {
		Intent intent = IntentBuilder.createMainIntent(context);
		// NEW_TASK is needed because the widget launches from outside any activity. CLEAR_TOP
		// drops activities stacked above an existing main activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("_intent_web_url", url);
		intent.putExtra("_tab_menu", tabMenuId);
		intent.putExtra("_widget_type", trackingId.toString());
		intent.putExtra("_back_to_main", true);
		return PendingIntent.getActivity(context, pendingRequestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

}
