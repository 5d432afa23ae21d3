/*
 * Exercises the support screens: the video players, the live show player, the home screen widget,
 * the live TV popup, the promotion popup, the deep link gateway and the beacon notification
 * screen. Each test builds a screen directly from an intent. It then checks whether the screen
 * finished, the toast it showed, the intents it started or returned, or the flags it stored. A
 * fake ShopBackend started per test serves images and records requests. Where a screen relies on
 * delayed posts, idling the main looper stands in for time passing.
 */
package welvorix.mobile.v2.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.drataro.sdk.common.util.PMSUtil;
import com.welvorix.mocha.core.module.CoreModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ShopBackend;
import testing.Await;
import testing.Device;
import welvorix.mobile.v2.ContentTypes;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.home.HomeActivity;
import welvorix.mobile.v2.menu.TabMenu;
import welvorix.mobile.v2.push.MessageBoxActivity;
import welvorix.mobile.v2.support.appwidget.LiveTVPopupActivity;
import welvorix.mobile.v2.support.appwidget.MainAppWidgetProvider;
import welvorix.mobile.v2.support.beacon.NotiActivity;
import welvorix.mobile.v2.support.promotion.PromotionInfo;
import welvorix.mobile.v2.support.promotion.PromotionMediumActivity;
import welvorix.mobile.v2.support.scheme.SchemeGatewayActivity;
import welvorix.mobile.v2.support.tv.NalbangFullPlayerActivity;
import welvorix.mobile.v2.support.tv.VideoBasePlayerActivity;
import welvorix.mobile.v2.support.tv.VideoPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class SupportScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShopBackend.start();
        // Stores a push registration id before any screen opens.
        PMSUtil.setRegistrationId(app, "push-token");
    }

    @After
    public void tearDown() {
        ShopBackend.stop();
    }

    /**
     * setup() runs the whole start lifecycle and the activity is returned even if it finished in
     * onCreate, so tests can check isFinishing on screens that reject their intent.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }


    @Test
    public void theVideoPlayerPlaysShowsItsProductButtonForAWhileAndClosesToTheProduct() {
        VideoPlayerActivity none = open(VideoPlayerActivity.class, new Intent("welvorix.intent.action.VIDEO_PLAYER"));
        // An intent without "_video_url" makes the player finish immediately with the no-parameter
        // toast.
        assertTrue(none.isFinishing());
        assertEquals(app.getString(R.string.video_no_param), ShadowToast.getTextOfLatestToast());

        // "_for_result" true means the caller expects a result, so closing should hand back the
        // product URL instead of starting another screen.
        Intent intent = new Intent("welvorix.intent.action.VIDEO_PLAYER").putExtra("_video_url", "http://127.0.0.1:18080/live.m3u8")
                .putExtra("_video_prdurl", ContentTypes.ContentType.LIVE_TV).putExtra("_for_result", true);
        VideoPlayerActivity player = open(VideoPlayerActivity.class, intent);
        VideoView video = (VideoView) player.findViewById(R.id.video);
        assertEquals("http://127.0.0.1:18080/live.m3u8", shadowOf(video).getVideoURIString());
        View product = player.findViewById(R.id.btn_view_product_info);
        assertEquals(View.VISIBLE, product.getVisibility());
        // The product button is shown at start and hidden once 3000 ms of virtual time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.GONE, product.getVisibility());
        player.findViewById(R.id.close).performClick();
        assertEquals(ContentTypes.ContentType.LIVE_TV, shadowOf(player).getResultIntent().getStringExtra("_intent_web_url"));

        // putExtra changes and returns the same intent object, so "_for_result" stays false for
        // this screen and for the failing one below.
        VideoPlayerActivity fromWidget = open(VideoPlayerActivity.class, intent.putExtra("_for_result", false));
        fromWidget.findViewById(R.id.close).performClick();
        // Without a result caller, closing starts the home screen with the product URL instead.
        Intent main = shadowOf(fromWidget).getNextStartedActivity();
        assertEquals("welvorix.intent.action.APP_HOME", main.getAction());
        assertEquals(ContentTypes.ContentType.LIVE_TV, main.getStringExtra("_intent_web_url"));

        VideoPlayerActivity failing = open(VideoPlayerActivity.class, intent);
        // Calling the error listener directly simulates a playback failure (what 1, extra 0); the
        // player must finish with the playback error toast.
        shadowOf((VideoView) failing.findViewById(R.id.video)).getOnErrorListener().onError(new MediaPlayer(), 1, 0);
        assertTrue(failing.isFinishing());
        assertEquals(app.getString(R.string.video_play_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBasePlayerPlaysItsUrlOrClosesWithoutOne() {
        // "_video_show_control" is given here, but the test only checks that the URL reaches the
        // VideoView and the screen stays open.
        VideoBasePlayerActivity player = open(VideoBasePlayerActivity.class, new Intent("welvorix.intent.action.VIDEO_BASE_PLAYER")
                .putExtra("_video_url", "http://127.0.0.1:18080/vod.mp4").putExtra("_video_show_control", true));
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        assertEquals("http://127.0.0.1:18080/vod.mp4", shadowOf(video).getVideoURIString());
        assertFalse(player.isFinishing());

        VideoBasePlayerActivity none = open(VideoBasePlayerActivity.class, new Intent("welvorix.intent.action.VIDEO_BASE_PLAYER"));
        assertTrue(none.isFinishing());
        assertEquals(app.getString(R.string.video_no_param), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLiveShowPlayerHandsItsStateBackAndItsFailingCallbacksAreHandled() {
        // The extra holds a JSON object with url, position and playerMode; the player must pull
        // out the url and hand the rest back on exit.
        Intent show = new Intent().putExtra("_video_url", "{\"url\":\"http://127.0.0.1:18080/show.mp4\",\"position\":0,\"playerMode\":16}");
        NalbangFullPlayerActivity player = open(NalbangFullPlayerActivity.class, show);
        VideoView video = (VideoView) player.findViewById(R.id.media_video);
        assertEquals("http://127.0.0.1:18080/show.mp4", shadowOf(video).getVideoURIString());
        // The full screen button ends the player with a WEB_NALBANG result whose JSON still
        // carries playerMode 16.
        player.findViewById(R.id.btn_full_screen).performClick();
        assertTrue(player.isFinishing());
        Intent result = shadowOf(player).getResultIntent();
        assertEquals("welvorix.intent.action.WEB_NALBANG", result.getAction());
        assertTrue(result.getStringExtra("_video_url").contains("\"playerMode\":16"));

        // recreate() rebuilds the activity as after a configuration change; the button must still
        // finish the rebuilt instance.
        NalbangFullPlayerActivity turned = Robolectric.buildActivity(NalbangFullPlayerActivity.class, show).setup().recreate().get();
        turned.findViewById(R.id.btn_full_screen).performClick();
        assertTrue(turned.isFinishing());

        // JSON without a url does not finish the screen; the default error toast appears only
        // after posted work runs.
        NalbangFullPlayerActivity noUrl = open(NalbangFullPlayerActivity.class, new Intent().putExtra("_video_url", "{\"position\":0}"));
        assertFalse(noUrl.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.welvorix.mocha.R.string.mc_error_default), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachWidgetButtonOpensItsTargetAlsoAfterASecondUpdate() {
        // Stores the _start_info flag before HomeActivity is opened inside the loop below.
        CoreModule.putBoolean("_start_info", true);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(MainAppWidgetProvider.class, R.layout.appwidget);
        // Calling onUpdate directly makes the provider build the views that getViewFor returns.
        new MainAppWidgetProvider().onUpdate(app, manager, new int[] { id });
        View widget = shadowOf(manager).getViewFor(id);

        widget.findViewById(R.id.btn_play_tv).performClick();
        assertEquals(LiveTVPopupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // These arrays run in parallel by index. For example, i = 1 clicks the search button,
        // expects no web URL and the "Search" tracking name, and HomeActivity must then start the
        // SEARCH action.
        int[] buttons = { R.id.btn_order_tv_product, R.id.btn_tab_search, R.id.btn_tab_cart, R.id.btn_tab_order };
        String[] urls = { ContentTypes.ContentType.LIVE_TV + "&backButtonFlag=N", null, ContentTypes.ContentType.SMART_CART, ContentTypes.ContentType.ORDER };
        String[] tracking = { "LiveGoods", "Search", "Cart", "Order" };
        for (int i = 0; i < buttons.length; i++) {
            widget.findViewById(buttons[i]).performClick();
            Intent main = shadowOf(app).getNextStartedActivity();
            assertEquals("welvorix.intent.action.APP_HOME", main.getAction());
            assertEquals(urls[i], main.getStringExtra("_intent_web_url"));
            // Every widget button lands on the HOME tab, whatever it opens afterwards.
            assertEquals(TabMenu.HOME, TabMenu.fromIntent(main));
            assertEquals(tracking[i], main.getStringExtra("_widget_type"));
            // Opening HomeActivity with the widget's intent checks how the intent is handled; only
            // the search entry starts a further screen.
            Intent next = shadowOf(open(HomeActivity.class, main)).getNextStartedActivity();
            assertEquals(i == 1 ? "welvorix.intent.action.SEARCH" : null, next == null ? null : next.getAction());
            String hit = "Area_Tracking / MC_Widget / MC_Widget_" + tracking[i];
            // The widget click must also log a tracking line ending with the button's tracking
            // name.
            assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith(hit)));
        }
    }

    @Test
    public void theLivePopupPlaysAtOnceOnWifiAndAsksOtherwise() {
        Device.setWifi(true);
        // On Wi-Fi the popup starts the player straight away and finishes.
        LiveTVPopupActivity wifi = open(LiveTVPopupActivity.class, new Intent());
        assertTrue(wifi.isFinishing());
        assertEquals("welvorix.intent.action.VIDEO_PLAYER", shadowOf(wifi).getNextStartedActivity().getAction());

        Device.setWifi(false);
        LiveTVPopupActivity mobile = open(LiveTVPopupActivity.class, new Intent());
        // On mobile data it stays open and asks for confirmation first.
        assertFalse(mobile.isFinishing());
        assertEquals(app.getString(R.string.network_billing_confirm), ((TextView) mobile.findViewById(R.id.txt_message)).getText().toString());
        mobile.findViewById(R.id.btn_yes).performClick();
        assertEquals("welvorix.intent.action.VIDEO_PLAYER", shadowOf(mobile).getNextStartedActivity().getAction());
        // A new popup is opened for the "no" path because the previous one has already acted on
        // "yes".
        LiveTVPopupActivity no = open(LiveTVPopupActivity.class, new Intent());
        no.findViewById(R.id.btn_no).performClick();
        assertTrue(no.isFinishing());
        // Declining finishes the popup without starting anything.
        assertNull(shadowOf(no).getNextStartedActivity());
    }

    @Test
    public void thePromotionShowsItsImageLinksTheMainScreenAndRemembersItsClosing() {
        // The fake serves Device.png() at this path; the wait below expects a bitmap 4 pixels wide
        // from it.
        ShopBackend.IMAGES.put("/images/promotion.png", Device.png());
        CoreModule.putBoolean("_start_info", true);
        // HomeActivity is opened first because the promotion's link is loaded into its WebView.
        HomeActivity home = open(HomeActivity.class, new Intent("welvorix.intent.action.APP_HOME"));
        PromotionInfo info = new PromotionInfo();
        info.imgurl = "http://127.0.0.1:" + ShopBackend.PORT + "/images/promotion.png";
        info.link = "http://127.0.0.1:18080/event.gs";
        info.linktype = "URL";
        info.bannertype = "M";
        Intent intent = new Intent().putExtra("promotionInfo", info);

        PromotionMediumActivity promotion = open(PromotionMediumActivity.class, intent);
        ImageView image = (ImageView) promotion.findViewById(R.id.promotion_img);
        Await.until(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 4);
        // Clicking the image loads the link in the home screen's WebView and finishes the
        // promotion.
        image.performClick();
        assertEquals("http://127.0.0.1:18080/event.gs", shadowOf((android.webkit.WebView) home.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(promotion.isFinishing());

        PromotionMediumActivity closing = open(PromotionMediumActivity.class, intent);
        View bottom = closing.findViewById(R.id.promotion_bottom);
        // The bottom bar starts hidden and appears after one second of virtual time.
        assertEquals(View.GONE, bottom.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, bottom.getVisibility());
        ((CheckBox) closing.findViewById(R.id.promotion_end)).setChecked(true);
        closing.findViewById(R.id.promotion_close).performClick();
        // Closing with the checkbox ticked stores the _promotion flag together with today's date
        // as yyyyMMdd.
        assertTrue(CoreModule.getBoolean("_promotion", false));
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()), CoreModule.getString("_promotion_day", null));

        // Without a promotionInfo extra, the default error toast appears once posted work runs.
        PromotionMediumActivity broken = open(PromotionMediumActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.welvorix.mocha.R.string.mc_error_default), ShadowToast.getTextOfLatestToast());
    }

    private Intent link(String uri) {
        // The gateway always finishes; the helper returns the intent it started, or null when it
        // started nothing.
        SchemeGatewayActivity gateway = open(SchemeGatewayActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        assertTrue(gateway.isFinishing());
        return shadowOf(gateway).getNextStartedActivity();
    }

    @Test
    public void deepLinksOpenTheirScreensAndOthersJustClose() {
        // The url query parameter is URL-decoded before it is placed in the intent extra.
        Intent home = link("welvorix://home?url=http%3A%2F%2F127.0.0.1%3A18080%2Fdeal.gs");
        assertEquals("welvorix.intent.action.APP_HOME", home.getAction());
        assertEquals("http://127.0.0.1:18080/deal.gs", home.getStringExtra("_intent_web_url"));
        assertEquals("welvorix.intent.action.WEB", link("welvorix://web?url=http%3A%2F%2F127.0.0.1%3A18080%2Fa.gs").getAction());
        // An external link with a package parameter opens that package's store page.
        assertEquals("market://details?id=com.other.app", link("welvorix://external?package=com.other.app").getDataString());
        assertEquals(MessageBoxActivity.class.getName(), link("message:inbox").getComponent().getClassName());
        // A link with no host or an unknown host starts nothing.
        assertNull(link("welvorix:nothing"));
        assertNull(link("welvorix://unknown"));
    }

    @Test
    public void theNotificationScreenShowsItsData() {
        // The text passed in "intent_noti_data" is shown unchanged in the msg view.
        NotiActivity screen = open(NotiActivity.class, new Intent().putExtra("intent_noti_data", "Beacon nearby"));
        assertEquals("Beacon nearby", ((TextView) screen.findViewById(R.id.msg)).getText().toString());
    }
}
