/*
 * Robolectric tests of the app framework layer. They cover the Guice exception handler binding and
 * the CoreModule key-value store, and the REST connectors against the local ShopBackend. They also
 * check how connector failures map to ServerException or NetworkException, and how a handled error
 * reaches the user as a toast on the main thread. Each test gets a freshly started backend from
 * setUp, and tearDown stops it. Tests that need a dead server stop it early themselves. The
 * injector is RoboGuice's base application injector for the Robolectric application, so every
 * getInstance goes through the app's own bindings.
 */
package com.welvorix.mocha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;

import java.time.Duration;

import com.google.inject.Injector;
import com.welvorix.mocha.core.exception.DefaultExceptionHandler;
import com.welvorix.mocha.core.exception.ExceptionHandler;
import com.welvorix.mocha.core.module.CoreModule;
import com.welvorix.mocha.network.NetworkException;
import com.welvorix.mocha.network.ServerException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import roboguice.RoboGuice;
import server.ShopBackend;
import testing.Await;
import welvorix.mobile.v2.push.PushSettings;
import welvorix.mobile.v2.setting.SettingActivity;
import welvorix.mobile.v2.setting.VideoSettingAction;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.home.HomeGroupInfo;
import welvorix.mobile.v2.home.HomeGroupInfoConnector;
import welvorix.mobile.v2.setting.VideoAutoSettingConnector;
import welvorix.mobile.v2.setting.VideoAutoSettingConnector.VideoAutoSettingParam;
import welvorix.mobile.v2.support.badge.BadgeConnector;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    /**
     * Set anew in setUp for each test; every connector and handler a test resolves comes from it.
     */
    private Injector injector;

    @Before
    public void setUp() throws Exception {
        // Started before the injector is taken, since the connector tests read and write its
        // static state, SECTIONS and VIDEO_AUTO_PLAY_LOGS, and need it answering.
        ShopBackend.start();
        injector = RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that already stopped the backend to provoke a
        // network failure.
        ShopBackend.stop();
    }

    @Test
    public void frameworkModuleBindsTheHandlerAsOneSingletonAndFillsTheStore() {
        ExceptionHandler handler = injector.getInstance(ExceptionHandler.class);
        assertTrue(handler instanceof DefaultExceptionHandler);
        // Two lookups returning the same object prove the binding is a singleton.
        assertSame(handler, injector.getInstance(ExceptionHandler.class));

        // The default false passed to getBoolean would come back if the put were lost, so true
        // proves the round trip.
        CoreModule.putBoolean("_start_info", true);
        assertTrue(CoreModule.getBoolean("_start_info", false));
        Map<String, String> stored = new HashMap<String, String>();
        stored.put("a", "b");
        CoreModule.save("key", stored);
        assertEquals(stored, CoreModule.load("key", Map.class));
        // A key never saved gives null rather than an empty map.
        assertNull(CoreModule.load("absent", Map.class));
    }

    @Test
    public void restConnectorsCallTheBackend() {
        // One seeded section gives the fetched HomeGroupInfo a known first entry named Home.
        Map<String, Object> section = new HashMap<String, Object>();
        section.put("groupSectionName", "Home");
        ShopBackend.SECTIONS.add(section);
        HomeGroupInfo info = injector.getInstance(HomeGroupInfoConnector.class).fetchHomeGroupInfo();
        assertEquals("Home", info.groupSectionList.get(0).groupSectionName);
        assertTrue(info.saveTime > 0);

        assertTrue(injector.getInstance(BadgeConnector.class).fetchBadgeList() != null);

        VideoAutoSettingParam param = new VideoAutoSettingParam();
        param.custNo = "42";
        param.videoAutoPlayYn = "Y";
        injector.getInstance(VideoAutoSettingConnector.class).logVideoAutoPlay(param);
        // The backend appends each logged request, so the last entry of VIDEO_AUTO_PLAY_LOGS is
        // the one just sent.
        assertEquals("42", ShopBackend.VIDEO_AUTO_PLAY_LOGS.get(ShopBackend.VIDEO_AUTO_PLAY_LOGS.size() - 1).get("custNo"));
    }

    @Test
    public void restFailuresBecomeTheFrameworksExceptions() {
        VideoAutoSettingConnector connector = injector.getInstance(VideoAutoSettingConnector.class);
        try {
            // An empty param, with no custNo, gets a 400 answer, which must reach the caller as
            // ServerException.
            connector.logVideoAutoPlay(new VideoAutoSettingParam());
            fail("a 400 answer must fail the call");
        } catch (ServerException expected) {
        }
        // With no server the call cannot connect at all; that must be a NetworkException that is
        // not a ServerException, so callers can tell no answer from a bad answer.
        ShopBackend.stop();
        try {
            injector.getInstance(HomeGroupInfoConnector.class).fetchHomeGroupInfo();
            fail("no server must fail the call");
        } catch (NetworkException expected) {
            assertFalse(expected instanceof ServerException);
        }
    }

    @Test
    public void theHandlerShowsTheErrorOnTheMainThreadFromAnyThread() throws Exception {
        final ExceptionHandler handler = injector.getInstance(ExceptionHandler.class);
        // handle is called off the main thread, so the handler has to post its toast to the main
        // looper.
        Thread worker = new Thread(new Runnable() {
            public void run() {
                handler.handle(new IllegalStateException("from a worker"));
            }
        });
        worker.start();
        worker.join();
        // No toast exists once the worker has ended, which shows the work was queued; idling the
        // looper runs it and shows the default error text.
        assertNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mc_error_default), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundWorkFailsAwayFromItsCallerAndIsHandled() {
        // A stopped backend makes the auto-play request fail on a background thread. setAutoPlay
        // returns without throwing, and Await polls until the handler's toast appears.
        ShopBackend.stop();
        injector.getInstance(VideoSettingAction.class).setAutoPlay(true);
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mc_error_default), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uiThreadWorkWaitsForItsDelayAndAFailingClickIsHandled() {
        // Saved approval means the push checkbox should end up checked.
        PushSettings settings = PushSettings.get(RuntimeEnvironment.getApplication());
        settings.approve = true;
        settings.save(RuntimeEnvironment.getApplication());
        ShopBackend.latestVersionName = "3.0";
        ShopBackend.latestVersionCode = 5;
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox push = (CheckBox) screen.findViewById(R.id.check_push_status);
        // The checkbox is set by work posted with a delay. At 900 ms of looper time it is still
        // unchecked; 200 ms more, 1100 ms in all, and it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(push.isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(push.isChecked());

        // A device with no store app: the update button's store page opens nowhere.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an activity that nothing answers throws. The click's
        // failure must go to the handler, which shows the default error once the looper idles.
        screen.findViewById(R.id.btn_version_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mc_error_default), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHandlerThatFailsItselfIsNotHandledAgain() {
        ExceptionHandler handler = injector.getInstance(ExceptionHandler.class);
        // A null Context makes the handler's own queued work fail with NullPointerException when
        // the looper runs it.
        handler.handle((Context) null, new IllegalStateException("first"));
        try {
            // That failure comes out of idle as a RuntimeException whose cause is the
            // NullPointerException, and no toast is shown, so it was not fed back into the
            // handler.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the handler's own failure must come out, not go back into the handler");
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof NullPointerException);
        }
        assertNull(ShadowToast.getLatestToast());
    }
}
