/*
 * Robolectric tests of the app's web screens: which page each launching action loads, and how the
 * screen's WebViewClient answers the URLs a page follows. follow passes a URL to
 * shouldOverrideUrlLoading as the WebView would, and the helpers read back from the activity's
 * shadow what it started, the request code and its result. Most tests use the CATEGORY-tab WEB
 * screen built in setUp; others build a screen from an intent a screen produced, so each launch is
 * checked end to end.
 */
package welvorix.mobile.v2.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

import welvorix.mobile.v2.ContentTypes;
import testing.Device;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.TabMenu;
import welvorix.mobile.v2.review.ReviewActivity;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private WebActivity screen;

    /**
     * Every test starts from a WEB screen on the CATEGORY tab loading deal.gs, opened through
     * open's full create-start-resume setup.
     */
    @Before
    public void setUp() {
        screen = open(new Intent("welvorix.intent.action.WEB").putExtra("_intent_web_url", "http://127.0.0.1:18080/deal.gs")
                .putExtra("_tab_menu", TabMenu.CATEGORY));
    }

    private static WebActivity open(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webview);
    }

    /** Hands a URL to the screen's WebView client, as the WebView does when a link is followed. */
    private static boolean follow(Activity activity, String url) {
        WebViewClient client = shadowOf(webView(activity)).getWebViewClient();
        // True means the app handled the URL itself and the WebView must not load it; false leaves
        // the loading to the WebView.
        return client.shouldOverrideUrlLoading(webView(activity), url);
    }

    private IntentForResult followForResult(String url) {
        // The shadow hands back the next queued start, or null if the URL started nothing, so each
        // call sees only the starts not yet read.
        assertTrue(follow(screen, url));
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    private Intent followAndStart(String url) {
        assertTrue(follow(screen, url));
        return shadowOf(screen).getNextStartedActivity();
    }


    @Test
    public void eachWebActionLoadsItsPage() {
        assertEquals("http://127.0.0.1:18080/deal.gs", shadowOf(webView(screen)).getLastLoadedUrl());
        assertTrue(screen.findViewById(R.id.tab_category).isSelected());
        // The SEARCH and LOGIN actions take no URL extra and load fixed pages from ContentTypes.
        assertEquals(ContentTypes.ContentType.SEARCH, shadowOf(webView(open(new Intent("welvorix.intent.action.SEARCH")))).getLastLoadedUrl());
        assertEquals(ContentTypes.ContentType.LOGIN, shadowOf(webView(open(new Intent("welvorix.intent.action.LOGIN")))).getLastLoadedUrl());
        WebActivity nalbang = open(new Intent("welvorix.intent.action.WEB_NALBANG")
                .putExtra("_nalbang_link", "toapp://movetonalbang?bottomurl=http%3A%2F%2F127.0.0.1%3A18080%2Fnalbang.gs"));
        assertEquals("http://127.0.0.1:18080/nalbang.gs", shadowOf(webView(nalbang)).getLastLoadedUrl());
        WebActivity noTab = open(new Intent("welvorix.intent.action.NO_TAB_WEB").putExtra("_intent_web_url", "http://127.0.0.1:18080/a.gs"));
        // A NO_TAB_WEB screen has no tab bar, so the home tab view is absent.
        assertNull(noTab.findViewById(R.id.tab_home));

        // A WEB action without a URL extra finishes at once and shows the mc_error_default message
        // as a toast.
        WebActivity none = open(new Intent("welvorix.intent.action.WEB"));
        assertTrue(none.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.welvorix.mocha.R.string.mc_error_default), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAppsOwnCommandsOpenTheirScreens() {
        // Each command uses the toapp scheme with a host naming the command; modal opens
        // ModalWebActivity for result 4105 with the URL that follows the question mark.
        IntentForResult modal = followForResult("toapp://modal?http://127.0.0.1:18080/modal.gs");
        assertEquals(ModalWebActivity.class.getName(), modal.intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/modal.gs", modal.intent.getStringExtra("_intent_web_url"));
        assertEquals(4105, modal.requestCode);

        IntentForResult event = followForResult("toapp://eventrecv?http://127.0.0.1:18080/event.gs?no=1");
        assertEquals(WebActivity.class.getName(), event.intent.getComponent().getClassName());
        // The event URL already has a query, so the device id is appended with an ampersand after
        // no=1.
        assertTrue(event.intent.getStringExtra("_intent_web_url").startsWith("http://127.0.0.1:18080/event.gs?no=1&devId="));
        assertEquals(4113, event.requestCode);

        IntentForResult review = followForResult("toapp://estimate?prdid=7");
        assertEquals(ReviewActivity.class.getName(), review.intent.getComponent().getClassName());
        // The review screen inherits the CATEGORY tab of the screen that opened it, and the
        // command's query prdid=7 is passed on into the review page URL.
        assertEquals(TabMenu.CATEGORY, review.intent.getIntExtra("_tab_menu", -1));
        assertEquals(4102, review.requestCode);
        ReviewActivity reviewScreen = Robolectric.buildActivity(ReviewActivity.class, review.intent).setup().get();
        assertEquals(ContentTypes.ContentType.REVIEW + "?prdid=7", shadowOf(webView(reviewScreen)).getLastLoadedUrl());

        // movetonalbang and movetoinpage start screens without waiting for a result; nalbang gets
        // the whole link to decode itself, while the url parameter of inpage is decoded here.
        Intent nalbang = followAndStart("toapp://movetonalbang?bottomurl=x");
        assertEquals("welvorix.intent.action.WEB_NALBANG", nalbang.getAction());
        assertEquals("toapp://movetonalbang?bottomurl=x", nalbang.getStringExtra("_nalbang_link"));

        Intent inPage = followAndStart("toapp://movetoinpage?url=http%3A%2F%2F127.0.0.1%3A18080%2Fp.gs%3FnoTab%3DY");
        assertEquals("welvorix.intent.action.NO_TAB_WEB", inPage.getAction());
        assertEquals("http://127.0.0.1:18080/p.gs?noTab=Y", inPage.getStringExtra("_intent_web_url"));

        // browser hands the URL after the question mark to whatever app handles ACTION_VIEW.
        Intent browser = followAndStart("toapp://browser?http://example.org/");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.org/", browser.getDataString());

        // movesect opens a new WEB screen and finishes this one instead of stacking on it.
        Intent sect = followAndStart("toapp://movesect?http://127.0.0.1:18080/s.gs");
        assertEquals("welvorix.intent.action.WEB", sect.getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchIsOpenedOnceASecond() {
        // A second search within the same second starts nothing; once the main looper's clock has
        // moved 1000 ms, search opens again.
        assertEquals("welvorix.intent.action.SEARCH", followAndStart("toapp://search").getAction());
        assertNull(followAndStart("toapp://search"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("welvorix.intent.action.SEARCH", followAndStart("toapp://search").getAction());
    }

    @Test
    public void closeHandsBackTheUrlThatFollowsIt() {
        assertTrue(follow(screen, "toapp://close?http://127.0.0.1:18080/after.gs"));
        // close finishes with RESULT_OK and passes back the URL after the question mark, in the
        // same extra a WEB screen loads its page from.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("http://127.0.0.1:18080/after.gs", shadowOf(screen).getResultIntent().getStringExtra("_intent_web_url"));
    }

    @Test
    public void videoUrlsPlayAtOnceOnWifiAndAfterAskingOtherwise() {
        // On Wi-Fi each video URL starts its player at once: an rtsp URL plays the LIVE_TV page
        // for result 4104, basevod plays its url parameter with controls shown, and dealvod passes
        // its targeturl as the product URL.
        Device.setWifi(true);
        IntentForResult live = followForResult("rtsp://live");
        assertEquals("welvorix.intent.action.VIDEO_PLAYER", live.intent.getAction());
        assertEquals(ContentTypes.ContentType.LIVE_TV, live.intent.getStringExtra("_video_prdurl"));
        assertTrue(live.intent.getBooleanExtra("_for_result", false));
        assertEquals(4104, live.requestCode);

        IntentForResult base = followForResult("toapp://basevod?url=http://vod/a.mp4");
        assertEquals("welvorix.intent.action.VIDEO_BASE_PLAYER", base.intent.getAction());
        assertEquals("http://vod/a.mp4", base.intent.getStringExtra("_video_url"));
        assertTrue(base.intent.getBooleanExtra("_video_show_control", false));

        IntentForResult deal = followForResult("toapp://dealvod?url=http://vod/b.mp4&targeturl=http://deal");
        assertEquals("welvorix.intent.action.VIDEO_PLAYER", deal.intent.getAction());
        assertEquals("http://deal", deal.intent.getStringExtra("_video_prdurl"));

        // Off Wi-Fi the URL is still claimed, but nothing starts until the network_billing_confirm
        // dialog is answered yes, which starts the player and dismisses the dialog.
        Device.setWifi(false);
        assertTrue(follow(screen, "rtsp://live"));
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.network_billing_confirm), ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertEquals("welvorix.intent.action.VIDEO_PLAYER", shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherAppsSchemesGoToThoseApps() {
        // kakaolink URLs become an ACTION_SEND intent.
        Intent kakao = followAndStart("kakaolink://send?msg=hi");
        assertEquals(Intent.ACTION_SEND, kakao.getAction());

        // The intent URL names a package that is not installed under Robolectric, so its market
        // details page opens instead; an intent URL for this app's own package is left to the
        // WebView and starts nothing.
        Intent missingApp = followAndStart("intent://pay#Intent;scheme=ansimclick;package=com.card.app;end");
        assertEquals("market://details?id=com.card.app", missingApp.getDataString());
        assertFalse(follow(screen, "intent:#Intent;package=welvorix.mobile.v2;action=welvorix.intent.action.WEB;end"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The lottesmartpay URL is started unchanged as the intent data.
        Intent card = followAndStart("lottesmartpay://pay?no=1");
        assertEquals("lottesmartpay://pay?no=1", card.getDataString());

        // The shop's login page is not loaded here but opened in a LOGIN screen, which loads the
        // full link with its encoded returnurl.
        String link = "http://127.0.0.1:18080/member/logIn.gs?returnurl=http%3A%2F%2F127.0.0.1%3A18080%2Fcart.gs";
        Intent login = followAndStart(link);
        assertEquals("welvorix.intent.action.LOGIN", login.getAction());
        assertEquals(link, shadowOf(webView(open(login))).getLastLoadedUrl());

        // This scheme is claimed but starts nothing.
        assertTrue(follow(screen, "mpocketansimclick://install"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Ordinary pages stay in this WebView.
        assertFalse(follow(screen, "http://127.0.0.1:18080/plain.gs"));
    }

    @Test
    public void aResultWithAUrlIsShownAndOneWithoutIsNot() {
        // Only an OK result carrying a URL reloads the page: 4105 loads r.gs, while an OK result
        // without a URL, a cancelled result and one with the unknown code 1 all leave r.gs loaded.
        screen.onActivityResult(4105, Activity.RESULT_OK, new Intent().putExtra("_intent_web_url", "http://127.0.0.1:18080/r.gs"));
        assertEquals("http://127.0.0.1:18080/r.gs", shadowOf(webView(screen)).getLastLoadedUrl());
        screen.onActivityResult(4102, Activity.RESULT_OK, new Intent());
        screen.onActivityResult(4104, Activity.RESULT_CANCELED, new Intent().putExtra("_intent_web_url", "http://other"));
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("_intent_web_url", "http://other"));
        assertEquals("http://127.0.0.1:18080/r.gs", shadowOf(webView(screen)).getLastLoadedUrl());
    }

    @Test
    public void aRedirectingScreenClosesWhenItsPageBouncesAndTheHomePageGoesHome() {
        // With the redirect flag set, a command followed after the first page has finished leaves
        // the screen open. A command followed before onPageFinished, as happens when a page
        // redirects at once, finishes the screen.
        Intent intent = new Intent().putExtra("_intent_web_url", "http://127.0.0.1:18080/link.gs").putExtra("_can_cause_redirecting", true);
        CategoryWebActivity loaded = Robolectric.buildActivity(CategoryWebActivity.class, intent).setup().get();
        WebViewClient client = shadowOf(webView(loaded)).getWebViewClient();
        client.onPageStarted(webView(loaded), "http://127.0.0.1:18080/link.gs", null);
        client.onPageFinished(webView(loaded), "http://127.0.0.1:18080/link.gs");
        assertTrue(follow(loaded, "toapp://modal?http://127.0.0.1:18080/m.gs"));
        assertFalse(loaded.isFinishing());

        CategoryWebActivity bouncing = Robolectric.buildActivity(CategoryWebActivity.class, intent).setup().get();
        shadowOf(webView(bouncing)).getWebViewClient().onPageStarted(webView(bouncing), "http://127.0.0.1:18080/link.gs", null);
        assertTrue(follow(bouncing, "toapp://modal?http://127.0.0.1:18080/m.gs"));
        assertTrue(bouncing.isFinishing());

        // Starting the HOME content URL opens the app home and finishes the screen.
        client.onPageStarted(webView(loaded), ContentTypes.ContentType.HOME, null);
        assertEquals("welvorix.intent.action.APP_HOME", shadowOf(loaded).getNextStartedActivity().getAction());
        assertTrue(loaded.isFinishing());
    }
}
