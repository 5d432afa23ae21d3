/*
 * Drives the settings screen and the beacon settings screen under Robolectric against in-process
 * fake shop and push servers. Each test clicks rows and switches, then checks the intents started,
 * the settings persisted, the requests the fakes recorded and the confirmation dialogs shown.
 * setUp starts both fakes and stores a push registration id, and tearDown stops them, so every
 * screen opens with servers it can reach. Server answers arrive asynchronously, so many checks
 * poll with Await.until instead of asserting at once.
 */
package welvorix.mobile.v2.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drataro.sdk.common.util.PMSUtil;
import com.welvorix.mocha.core.module.CoreModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.PmsServer;
import server.ShopBackend;
import testing.Await;
import welvorix.mobile.v2.ContentTypes;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.TabMenu;
import welvorix.mobile.v2.push.PushSettings;
import welvorix.mobile.v2.support.beacon.BeaconSettings;
import welvorix.mobile.v2.user.User;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Application from RuntimeEnvironment, used to resolve expected strings and to query the
     * package manager.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        ShopBackend.start();
        PmsServer.start();
        app = RuntimeEnvironment.getApplication();
        // Gives PMSUtil a registration id before any screen opens; the push switch test later
        // waits for the fake push server to record a device.
        PMSUtil.setRegistrationId(app, "push-token");
    }

    @After
    public void tearDown() {
        // Runs after every test, including failing ones; withoutTheServerTheCachedUserIsShown has
        // already stopped ShopBackend, so stop is called twice there.
        ShopBackend.stop();
        PmsServer.stop();
    }

    /**
     * Defaults to the MYSHOP tab, which the login test expects to be forwarded in the started
     * intent and shown as selected.
     */
    private SettingActivity open() {
        return open(TabMenu.MYSHOP);
    }

    private SettingActivity open(int tab) {
        // setup() takes the activity through create, start and resume; the "_tab_menu" extra is
        // what the tests later find copied into the intents the screen starts.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("_tab_menu", tab)).setup().get();
        // Advances the paused main looper by one second of virtual time, running delayed posts as
        // well, so views filled in by posted work are ready before assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /**
     * Reads the message view of a confirmation dialog; a dialog without txt_message throws
     * NullPointerException, which fails the test instead of passing silently.
     */
    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString();
    }

    @Test
    public void theLoginRowShowsTheSignedInUserAndOpensItsSettingsOrTheLogIn() {
        // The fake shop server reports this login id, so the row should show "alice" once the
        // screen's request returns.
        ShopBackend.loginId = "alice";
        SettingActivity screen = open();
        TextView row = (TextView) screen.findViewById(R.id.txt_login_status);
        Await.until(() -> "alice".equals(row.getText().toString()));
        row.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees
        // only intents started after the previous call.
        Intent simpleLogin = shadowOf(screen).getNextStartedActivity();
        assertEquals("welvorix.intent.action.SIMPLE_LOGIN_SETTING", simpleLogin.getAction());
        assertEquals(TabMenu.MYSHOP, simpleLogin.getIntExtra("_tab_menu", -1));
        assertTrue(screen.findViewById(R.id.tab_myshop).isSelected());

        // A null login id makes the fake report a signed-out user; a fresh screen is needed
        // because the first one has already loaded "alice".
        ShopBackend.loginId = null;
        SettingActivity loggedOut = open();
        TextView outRow = (TextView) loggedOut.findViewById(R.id.txt_login_status);
        Await.until(() -> app.getString(R.string.setting_login_off).equals(outRow.getText().toString()));
        // Waits for the cached user to be cleared as well, so the click below takes the signed-out
        // branch.
        Await.until(() -> User.getCachedUser() == null);
        outRow.performClick();
        assertEquals("welvorix.intent.action.LOGIN", shadowOf(loggedOut).getNextStartedActivity().getAction());

        // With the row's tag cleared, a click must still start the plain login screen.
        outRow.setTag(null);
        outRow.performClick();
        assertEquals("welvorix.intent.action.LOGIN", shadowOf(loggedOut).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutTheServerTheCachedUserIsShown() {
        User user = new User();
        user.loginId = "bob";
        // Stores a user under the class-name key; stopping the backend before the screen opens
        // leaves this stored copy as the only source for the row.
        CoreModule.save(User.class.getName(), user);
        ShopBackend.stop();
        TextView row = (TextView) open().findViewById(R.id.txt_login_status);
        Await.until(() -> "bob".equals(row.getText().toString()));
    }

    @Test
    public void thePushSwitchIsSavedAndHandedToThePushSdk() {
        SettingActivity screen = open();
        CheckBox push = (CheckBox) screen.findViewById(R.id.check_push_status);
        push.performClick();
        // The switch is saved locally as soon as it is clicked, before any server round-trip
        // finishes.
        assertTrue(PushSettings.get(app).approve);
        // Passes only when the fake push server holds a device whose notiFlag is "Y" and a dialog
        // has appeared; the first device in DEVICES is the one this screen registered.
        Await.until(() -> !PmsServer.DEVICES.isEmpty() && "Y".equals(PmsServer.DEVICES.values().iterator().next().notiFlag)
                && ShadowDialog.getLatestDialog() != null);
        // startsWith allows the dialog to append more text after the fixed message.
        assertTrue(text(ShadowDialog.getLatestDialog()).startsWith(app.getString(R.string.msg_push_on)));

        // The second click turns push off: the saved flag flips at once and the same device's
        // notiFlag becomes "N".
        push.performClick();
        assertFalse(PushSettings.get(app).approve);
        Await.until(() -> "N".equals(PmsServer.DEVICES.values().iterator().next().notiFlag));
        assertTrue(text(ShadowDialog.getLatestDialog()).startsWith(app.getString(R.string.msg_push_off)));
    }

    @Test
    public void theAutoPlaySwitchIsSavedAndLogged() {
        open().findViewById(R.id.check_autoplay_video).performClick();
        // Saved locally at once; the log request to the shop server follows asynchronously and
        // carries videoAutoPlayYn "Y".
        assertTrue(AutoPlaySettings.get().approve);
        Await.until(() -> !ShopBackend.VIDEO_AUTO_PLAY_LOGS.isEmpty());
        assertEquals("Y", ShopBackend.VIDEO_AUTO_PLAY_LOGS.get(0).get("videoAutoPlayYn"));
    }

    @Test
    public void theBeaconSwitchAsksForConsentAndReportsTheOptOut() {
        SettingActivity screen = open();
        CheckBox beacon = (CheckBox) screen.findViewById(R.id.check_beacon_status);
        beacon.performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        // Cancelling the terms dialog must leave the switch unchecked and the setting off.
        terms.findViewById(R.id.btn_terms_cancel).performClick();
        // Runs work the cancel posted to the main looper before the checkbox state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(beacon.isChecked());
        assertFalse(BeaconSettings.get().approve);

        beacon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_terms_agree).performClick();
        assertTrue(BeaconSettings.get().approve);
        // Agreeing enables the BeaconBroadcastReceiver component through the package manager, and
        // the screen sends exactly one provision request to the fake.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, "welvorix.mobile.v2.support.beacon.BeaconBroadcastReceiver")));
        Await.until(() -> ShopBackend.beaconProvisions == 1);
        assertTrue(text(ShadowDialog.getLatestDialog()).startsWith(app.getString(R.string.beacon_push_on)));

        // A third click turns beacons off without a dialog round; the opt-out report carries
        // approveYn "0".
        beacon.performClick();
        assertFalse(BeaconSettings.get().approve);
        Await.until(() -> !ShopBackend.BEACON_REPORTS.isEmpty());
        assertEquals("0", ShopBackend.BEACON_REPORTS.get(0).get("approveYn"));
        assertTrue(text(ShadowDialog.getLatestDialog()).startsWith(app.getString(R.string.beacon_push_off)));
    }

    @Test
    public void theVersionRowOpensTheStoreOnlyWhenAnUpdateIsDue() {
        // With the fake's default version data the app counts as up to date, so the button opens
        // VersionActivity instead of the store.
        SettingActivity upToDate = open();
        Button button = (Button) upToDate.findViewById(R.id.btn_version_update);
        assertEquals(app.getString(R.string.version_uptodate), button.getText().toString());
        button.performClick();
        assertEquals(VersionActivity.class.getName(), shadowOf(upToDate).getNextStartedActivity().getComponent().getClassName());

        // Setting a newer version name and code on the fake makes an update due; a new screen is
        // needed because the first one has already read the old values.
        ShopBackend.latestVersionName = "3.0";
        ShopBackend.latestVersionCode = 5;
        SettingActivity due = open();
        Button update = (Button) due.findViewById(R.id.btn_version_update);
        assertEquals(app.getString(R.string.version_update_setting), update.getText().toString());
        assertTrue(((TextView) due.findViewById(R.id.latest_version)).getText().toString().endsWith("v3.0"));
        update.performClick();
        // When an update is due, the click opens the store page for the app's own package.
        assertEquals("market://details?id=welvorix.mobile.v2", shadowOf(due).getNextStartedActivity().getDataString());

        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        version.findViewById(R.id.btn_version_update).performClick();
        // VersionActivity's own update button opens the same store page.
        assertEquals("market://details?id=welvorix.mobile.v2", shadowOf(version).getNextStartedActivity().getDataString());
    }

    @Test
    public void theInformationRowsOpenTheirPagesOnTheScreensTab() {
        // Opened on CATEGORY instead of the default MYSHOP tab, so the forwarded tab extra proves
        // it comes from the intent.
        SettingActivity screen = open(TabMenu.CATEGORY);
        screen.findViewById(R.id.txt_member_leave).performClick();
        Intent leave = shadowOf(screen).getNextStartedActivity();
        assertEquals("welvorix.intent.action.WEB", leave.getAction());
        assertEquals(ContentTypes.ContentType.MEMBER_LEAVE, leave.getStringExtra("_intent_web_url"));
        assertEquals(TabMenu.CATEGORY, leave.getIntExtra("_tab_menu", -1));
        screen.findViewById(R.id.txt_provision).performClick();
        assertEquals(ContentTypes.ContentType.PROVISION, shadowOf(screen).getNextStartedActivity().getStringExtra("_intent_web_url"));
        screen.findViewById(R.id.txt_company).performClick();
        assertEquals(ContentTypes.ContentType.COMPANY, shadowOf(screen).getNextStartedActivity().getStringExtra("_intent_web_url"));
    }

    @Test
    public void theBeaconScreenAsksForConsentSavesItsOptionsAndSwitchesBluetooth() {
        BeaconSettingActivity screen = Robolectric.buildActivity(BeaconSettingActivity.class).setup().get();
        CheckBox receive = (CheckBox) screen.findViewById(R.id.checkbox_receive);
        receive.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_terms_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling consent unchecks the box and sends no report to the server.
        assertFalse(receive.isChecked());
        assertTrue(ShopBackend.BEACON_REPORTS.isEmpty());

        receive.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_terms_agree).performClick();
        // Agreeing records termsAgree and triggers a single provision request.
        assertTrue(BeaconSettings.get().termsAgree);
        Await.until(() -> ShopBackend.beaconProvisions == 1);

        receive.performClick();
        // A third click turns beacons off and sends an opt-out report.
        assertFalse(BeaconSettings.get().approve);
        Await.until(() -> !ShopBackend.BEACON_REPORTS.isEmpty());

        // Sound and vibration start enabled, so a single click turns each one off and saves it.
        screen.findViewById(R.id.checkbox_sound).performClick();
        assertFalse(BeaconSettings.get().sound);
        screen.findViewById(R.id.checkbox_vibration).performClick();
        assertFalse(BeaconSettings.get().vibration);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean wasOn = adapter.isEnabled();
        Button bluetooth = (Button) screen.findViewById(R.id.btn_bluetooth);
        bluetooth.performClick();
        // The button toggles the shadow adapter; for example, with Bluetooth off before the click,
        // the adapter ends up enabled and the label reads bluetooth_off.
        assertEquals(!wasOn, adapter.isEnabled());
        assertEquals(app.getString(wasOn ? R.string.bluetooth_on : R.string.bluetooth_off), bluetooth.getText().toString());
    }
}
