/*
 * Feeds beacon event broadcasts to the app as JSON and checks what each one produces: the
 * notification shown, the row written to the push SDK's TBL_MSG table, the requery broadcast and
 * the last event kept in CoreModule. The event helper builds the JSON, receive broadcasts it and
 * drains the main looper, and notifications and inboxRows read the results back. A separate test
 * checks that the receiver resolves only after beacon consent is saved and refreshed.
 */
package welvorix.mobile.v2.support.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.drataro.sdk.db.PMSDB;
import com.welvorix.mocha.core.module.CoreModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import roboguice.RoboGuice;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.ShopBackend;
import testing.Await;
import testing.Device;

@RunWith(RobolectricTestRunner.class)
public class BeaconReceiverTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The fake backend serves the big picture image used by one of the tests.
        ShopBackend.start();
    }

    @After
    public void tearDown() {
        ShopBackend.stop();
    }

    /**
     * The scenario id is used both as scenario_id and, prefixed with "p", as push_id; the content
     * URL is padded with spaces on both sides. A null style leaves out notification_info entirely,
     * so event("1", "s5", null) gives an event with no notification data.
     */
    private static String event(String returnCode, String scenario, String style) {
        return "{\"response\":{\"returnCode\":\"" + returnCode + "\"},\"service_type\":\"push\",\"push_contents\":{\"push_id\":\"p"
                + scenario + "\",\"scenario_id\":\"" + scenario + "\",\"contents_info\":{\"contents\":\" http://127.0.0.1:18080/event.gs \"},"
                + (style == null ? "" : "\"notification_info\":{\"style_type\":\"" + style + "\",\"ticker_title\":\"Nearby\","
                        + "\"content_title\":\"Welcome\",\"content_text\":\"10% off\",\"big_text\":\"10% off all day\","
                        + "\"big_picture\":\"http://127.0.0.1:" + ShopBackend.PORT + "/images/beacon.png\"},")
                + "\"other_info\":{}}}";
    }

    private void receive(String json) {
        // Idling the main looper lets the receiver's posted work run before the test inspects its
        // effects.
        app.sendBroadcast(new Intent("com.kt.beacon.action.EVENT").putExtra("eventinfo", json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private int inboxRows() {
        // Counts every inbox row, whatever its message type.
        return (int) android.database.DatabaseUtils.queryNumEntries(PMSDB.getInstance(app).getReadableDatabase(), "TBL_MSG");
    }

    @Test
    public void aTextEventIsStoredOnceAnnouncedAndNotified() {
        BeaconSettings settings = BeaconSettings.get();
        // Sound is turned off and saved before the event arrives, so the notification must carry
        // no sound; the big picture test leaves sound on and expects one.
        settings.sound = false;
        settings.save();
        receive(event("1", "s1", "0001"));
        Await.until(() -> !notifications().isEmpty());
        Notification notification = notifications().get(0);
        assertEquals("Welcome", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(null, notification.sound);
        // The padded content URL must arrive trimmed as the data of the notification's tap intent.
        assertEquals("http://127.0.0.1:18080/event.gs", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.drataro.sdk.requery".equals(i.getAction())));
        // The last event received is stored in CoreModule under the BeaconEvent class name.
        assertEquals("s1", CoreModule.load(BeaconEvent.class.getName(), BeaconEvent.class).scenarioId);
        Cursor row = PMSDB.getInstance(app).getReadableDatabase().query("TBL_MSG", null, "MSG_ID=?", new String[] { "s1" }, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("10% off", row.getString(row.getColumnIndexOrThrow("PUSH_MSG")));
        assertEquals("BEACON", row.getString(row.getColumnIndexOrThrow("MSG_TYPE")));
        row.close();

        // A second event with the same scenario id must not add a row, because the row is keyed by
        // MSG_ID "s1".
        receive(event("1", "s1", "0001"));
        assertEquals(1, inboxRows());
    }

    @Test
    public void aBigPictureEventShowsThePicture() {
        ShopBackend.IMAGES.put("/images/beacon.png", Device.png());
        receive(event("1", "s2", "0002"));
        Await.until(() -> !notifications().isEmpty());
        assertEquals(Notification.BigPictureStyle.class.getName(), notifications().get(0).extras.getString(Notification.EXTRA_TEMPLATE));
        assertTrue(notifications().get(0).sound != null);
    }

    @Test
    public void aBigTextEventShowsTheWholeText() {
        receive(event("1", "s3", "0003"));
        Await.until(() -> !notifications().isEmpty());
        Notification notification = notifications().get(0);
        assertEquals(Notification.BigTextStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("10% off all day", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void eventsReachTheAppOnlyAfterConsent() {
        // setPackage restricts resolution to this app; with no consent saved, no receiver matches
        // the beacon action.
        Intent event = new Intent("com.kt.beacon.action.EVENT").setPackage(app.getPackageName());
        assertTrue(app.getPackageManager().queryBroadcastReceivers(event, 0).isEmpty());
        BeaconSettings settings = BeaconSettings.get();
        settings.approve = true;
        settings.save();
        // refresh applies the saved consent, after which BeaconBroadcastReceiver resolves for the
        // action.
        RoboGuice.getInjector(app).getInstance(BeaconAction.class).refresh();
        assertEquals(BeaconBroadcastReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(event, 0).get(0).activityInfo.name);
    }

    @Test
    public void failedOrIncompleteEventsAreDropped() {
        // An event with returnCode "0", an event without notification_info and a payload that is
        // not JSON must all be dropped: no inbox row and no requery broadcast.
        receive(event("0", "s4", "0001"));
        receive(event("1", "s5", null));
        receive("not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, inboxRows());
        assertFalse(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.drataro.sdk.requery".equals(i.getAction())));
    }
}
