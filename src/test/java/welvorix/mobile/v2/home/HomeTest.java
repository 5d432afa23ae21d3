/*
 * Robolectric tests of the home screen and its start guide. They cover the page the web view loads
 * for the launcher and main intents, and when the guide is shown and how it is dismissed. Further
 * tests run the device cert against the local PmsServer and the push service it starts, swipe the
 * guide, and click through the tab bar. Screens are built from intents resolved against the
 * manifest, so the app's intent filters pick the activity component. The _start_info flag in
 * CoreModule links the tests: closing the guide sets it, and a later launch reads it.
 */
package welvorix.mobile.v2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.drataro.sdk.common.util.PMSUtil;
import com.drataro.sdk.common.util.Prefs;
import com.drataro.sdk.push.mqtt.MQTTService;
import com.welvorix.mocha.core.intent.IntentBuilder;
import com.welvorix.mocha.core.module.CoreModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PmsServer;
import testing.Await;
import welvorix.mobile.v2.ContentTypes;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.TabMenu;
import welvorix.mobile.v2.web.CategoryWebActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** With a token the screen's cert does not wait for one, and holds up no later cert. */
    @Before
    public void setUp() {
        PMSUtil.setRegistrationId(RuntimeEnvironment.getApplication(), "push-token");
    }

    /**
     * resolveActivity returns null for an intent nothing answers, failing the test here. The
     * resolved name is set on a copy, which is then built as a HomeActivity.
     */
    private static HomeActivity start(Intent intent) {
        Intent resolved = new Intent(intent).setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(HomeActivity.class, resolved).setup().get();
    }

    /**
     * Reads, through the shadow, the URL last passed to loadUrl on the screen's R.id.webview.
     */
    private static String loaded(android.app.Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void theLauncherShowsTheHomePageAndTheGuideOnlyUntilItIsClosed() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomeActivity home = start(launcher);
        assertEquals(ContentTypes.ContentType.HOME, loaded(home));
        // On a first launch the home screen's next started activity is the guide.
        assertEquals(StartInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        StartInfoActivity guide = Robolectric.buildActivity(StartInfoActivity.class).setup().get();
        // Closing the guide finishes it and stores _start_info as true.
        guide.findViewById(R.id.iv_close_guide2).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(CoreModule.getBoolean("_start_info", false));

        // With the flag stored, a second launch starts no guide.
        assertNull(shadowOf(start(launcher)).getNextStartedActivity());
    }

    @Test
    public void theLauncherCertifiesTheDeviceAndStartsItsPushChannel() throws Exception {
        PmsServer.start();
        try {
            // The server answers the cert with private flag Y; seeing Y in Prefs proves the cert
            // reply was received and stored.
            PmsServer.privateFlag = "Y";
            start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
            Await.until(() -> "Y".equals(new Prefs(RuntimeEnvironment.getApplication()).getString("private_flag")));
            assertFalse(PmsServer.DEVICES.isEmpty());
            // After the cert the app starts MQTTService as its next service.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(MQTTService.class.getName(), service.getComponent().getClassName());
        } finally {
            // Stopped here even when an assertion fails, because this class has no @After.
            PmsServer.stop();
        }
    }

    @Test
    public void theMainIntentShowsItsPageAndTheScreenNavigates() {
        // _intent_web_url replaces the HOME page the launcher intent shows.
        HomeActivity home = start(IntentBuilder.createMainIntent(RuntimeEnvironment.getApplication())
                .putExtra("_intent_web_url", "http://127.0.0.1:18080/event.gs"));
        assertEquals("http://127.0.0.1:18080/event.gs", loaded(home));
        assertSame(home, HomeActivity.getTopActivity());
        home.navigateTo("http://127.0.0.1:18080/deal.gs");
        assertEquals("http://127.0.0.1:18080/deal.gs", loaded(home));
    }

    @Test
    public void theGuideSwipesBothWaysAndBackClosesIt() {
        StartInfoActivity guide = Robolectric.buildActivity(StartInfoActivity.class).setup().get();
        ViewFlipper flipper = (ViewFlipper) guide.findViewById(R.id.view_flipper);
        // A swipe from 300 to 100 shows the next child and one from 100 to 300 goes back; 100 to
        // 100 moves nothing and changes nothing.
        swipe(flipper, 300, 100);
        assertEquals(1, flipper.getDisplayedChild());
        assertTrue(flipper.getInAnimation() != null && flipper.getOutAnimation() != null);
        swipe(flipper, 100, 300);
        assertEquals(0, flipper.getDisplayedChild());
        swipe(flipper, 100, 100);
        assertEquals(0, flipper.getDisplayedChild());

        // Back, like the close button, finishes the guide and stores the flag.
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
        assertTrue(CoreModule.getBoolean("_start_info", false));
    }

    /**
     * Down at time 0 and up 10 ms later, at the same y of 10, so only the x distance decides the
     * gesture.
     */
    private static void swipe(ViewFlipper flipper, float fromX, float toX) {
        flipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void eachTabOpensItsScreenAndTheCurrentOneIsMarked() {
        // The stored flag keeps the guide from starting, so the started-activity queue holds only
        // what the tabs start.
        CoreModule.putBoolean("_start_info", true);
        HomeActivity home = start(IntentBuilder.createMainIntent(RuntimeEnvironment.getApplication()));
        assertTrue(home.findViewById(R.id.tab_home).isSelected());
        assertFalse(home.findViewById(R.id.tab_category).isSelected());

        // Clicking the tab already shown starts nothing.
        home.findViewById(R.id.tab_home).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.tab_category).performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryWebActivity.class.getName(), category.getComponent().getClassName());
        // The category tab opens CategoryWebActivity with the category page as its URL, and tags
        // the intent so TabMenu.fromIntent gives CATEGORY and isOpenedFromTabMenu is true.
        assertEquals(ContentTypes.ContentType.CATEGORY, category.getStringExtra("_intent_web_url"));
        assertEquals(TabMenu.CATEGORY, TabMenu.fromIntent(category));
        assertTrue(TabMenu.isOpenedFromTabMenu(category));

        CategoryWebActivity categoryScreen = Robolectric.buildActivity(CategoryWebActivity.class, category).setup().get();
        assertEquals(ContentTypes.ContentType.CATEGORY, loaded(categoryScreen));
        // The new screen marks its own tab from that intent.
        assertTrue(categoryScreen.findViewById(R.id.tab_category).isSelected());

        home.findViewById(R.id.tab_myshop).performClick();
        Intent myShop = shadowOf(home).getNextStartedActivity();
        // The myshop tab opens SettingActivity, tagged MYSHOP.
        assertEquals("welvorix.mobile.v2.setting.SettingActivity", myShop.getComponent().getClassName());
        assertEquals(TabMenu.MYSHOP, TabMenu.fromIntent(myShop));
    }
}
