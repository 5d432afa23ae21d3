/*
 * Drives push delivery end to end under Robolectric: push intents handed to PushReceiver,
 * RestartReceiver events, MQTTService against a real local MQTT broker, and the app's and the
 * SDK's popup activities. ShopBackend serves images and pages and PmsServer answers the SDK's
 * requests; both start before every test and stop after it. Assertions read the local message
 * database, the shadowed NotificationManager, the broadcast and started intents, and the
 * preferences the service writes its status to. Several steps wait with testing.Await, because
 * receivers and the service finish their work off the test thread.
 */
package com.drataro.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.drataro.sdk.api.APIManager;
import com.drataro.sdk.api.request.DeviceCert;
import com.drataro.sdk.common.util.PMSUtil;
import com.drataro.sdk.common.util.Prefs;
import com.drataro.sdk.db.PMSDB;
import com.drataro.sdk.push.mqtt.MQTTService;
import com.drataro.sdk.push.mqtt.RestartReceiver;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import server.PmsServer;
import server.ShopBackend;
import testing.Await;
import testing.Device;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.pms.GsPushPopupActivity;

@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShopBackend.start();
        PmsServer.start();
        PMSUtil.setRegistrationId(app, "push-token");
    }

    @After
    public void tearDown() {
        ShopBackend.stop();
        PmsServer.stop();
    }

    private static Intent push(String action, String id, String type, String message) {
        // The title "Sale" and the text "Today only" are fixed; only the action, id, type and
        // message vary between tests.
        return new Intent(action).putExtra("i", id).putExtra("notiTitle", "Sale").putExtra("t", type)
                .putExtra("notiMsg", "Today only").putExtra("message", message);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aGcmPushIsStoredOnceNotifiedAndItsTapBroadcast() {
        new PushReceiver().onReceive(app, push("com.google.android.c2dm.intent.RECEIVE", "g1", "T", ""));
        // Idling the main looper runs the work the receiver posted, so the stored message and the
        // notification exist before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("N", PMSDB.getInstance(app).getMsg("g1").readYn);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.drataro.sdk.requery".equals(i.getAction())));
        Notification notification = notifications().get(0);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's tap intent carries action com.drataro.sdk.notification and the same
        // id, and a GsPushPopupActivity is started for the push.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.drataro.sdk.notification", tap.getAction());
        assertEquals("g1", tap.getStringExtra("i"));
        assertEquals(GsPushPopupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The same id again is a duplicate: there is still one notification and no new popup.
        new PushReceiver().onReceive(app, push("com.google.android.c2dm.intent.RECEIVE", "g1", "T", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications().size());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPushWithAnImageShowsItsPictureWithoutNewThreadsForTheNext() {
        // ShopBackend serves the image on the loopback address, so the picture download stays
        // inside the test.
        ShopBackend.IMAGES.put("/images/sale.png", Device.png());
        String image = "http://127.0.0.1:" + ShopBackend.PORT + "/images/sale.png";
        new PushReceiver().onReceive(app, push("com.google.android.c2dm.intent.RECEIVE", "p1", "T", "").putExtra("notiImg", image));
        // The picture arrives asynchronously, so the test waits for the notification instead of
        // idling the looper.
        Await.until(() -> !notifications().isEmpty());
        assertEquals(Notification.BigPictureStyle.class.getName(), notifications().get(0).extras.getString(Notification.EXTRA_TEMPLATE));

        // Counted after the first image push. The second push must be stored without the count
        // growing.
        long threads = Device.networkThreads();
        new PushReceiver().onReceive(app, push("com.google.android.c2dm.intent.RECEIVE", "p2", "T", "").putExtra("notiImg", image));
        Await.until(() -> PMSDB.getInstance(app).getMsg("p2") != null);
        assertEquals(threads, Device.networkThreads());
    }

    @Test
    public void theRestartReceiverStartsTheServiceOnItsEvents() {
        // With private_flag "Y", each of the three system events starts MQTTService; only
        // ACTION_USER_PRESENT uses MQTT.FORCE_START.
        new Prefs(app).putString("private_flag", "Y");
        for (String action : new String[] { Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_PACKAGE_RESTARTED, Intent.ACTION_USER_PRESENT }) {
            new RestartReceiver().onReceive(app, new Intent(action));
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(MQTTService.class.getName(), started.getComponent().getClassName());
            assertEquals(action.equals(Intent.ACTION_USER_PRESENT) ? "MQTT.FORCE_START" : "MQTT.START", started.getAction());
        }
        // MQTT.STOP reaches the service as a start intent with that action, not as a stopService
        // call.
        new RestartReceiver().onReceive(app, new Intent("MQTT.STOP"));
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("MQTT.STOP", stop.getAction());
        Robolectric.buildService(MQTTService.class, stop).create().startCommand(0, 1);
        // Half a second is allowed for the stop to settle before the status is expected at 0.
        long end = System.currentTimeMillis() + 500;
        Await.until(() -> System.currentTimeMillis() > end);
        assertEquals(0, app.getSharedPreferences("mqttconnectioninfo.pref", Context.MODE_PRIVATE).getInt(MQTTService.PREF_MQTT_STATUS, 0));
        new Prefs(app).putString("private_flag", "N");
        // With private_flag "N", a boot event starts nothing.
        new RestartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void theServiceDeliversTheBrokersMessagesAsPushes() throws Exception {
        File conf = File.createTempFile("mosquitto", ".conf");
        try (FileWriter writer = new FileWriter(conf)) {
            writer.write("listener 18883 127.0.0.1\nallow_anonymous true\n");
        }
        Process broker = new ProcessBuilder("mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(new File(conf.getPath() + ".log")).start();
        ServiceController<MQTTService> service = null;
        try {
            // Opening a socket succeeds once the broker listens; until then each attempt fails and
            // Await retries.
            Await.until(() -> {
                try (Socket socket = new Socket("127.0.0.1", 18883)) {
                    return true;
                } catch (Exception e) {
                    return false;
                }
            });
            // An open private channel makes certification start MQTTService, and the intent it
            // started is then run through a real service instance.
            PmsServer.privateFlag = "Y";
            final String[] code = new String[1];
            new DeviceCert(app).requestCert(null, new APIManager.APICallback() {
                public void onResult(String resultCode, JSONObject data) {
                    code[0] = resultCode;
                }
            });
            Await.until(() -> code[0] != null);
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals("MQTT.START", start.getAction());
            service = Robolectric.buildService(MQTTService.class, start).create().startCommand(0, 1);
            // Publishing waits until the stored status reads 2.
            Await.until(() -> app.getSharedPreferences("mqttconnectioninfo.pref", Context.MODE_PRIVATE).getInt(MQTTService.PREF_MQTT_STATUS, 0) == 2);

            MqttClient publisher = new MqttClient("tcp://127.0.0.1:18883", "publisher", new MemoryPersistence());
            publisher.connect();
            byte[] payload = new JSONObject().put("i", "m1").put("notiTitle", "Sale").put("t", "T").put("notiMsg", "Today only")
                    .toString().getBytes(StandardCharsets.UTF_8);
            // Up to 20 attempts, each one publishing with QoS 2 to the topic named by the app key,
            // running the main looper and sleeping 500 ms. Delivery therefore gets about ten
            // seconds, and the loop stops as soon as m1 is stored.
            for (int tries = 0; tries < 20 && PMSDB.getInstance(app).getMsg("m1") == null; tries++) {
                publisher.publish(PMSUtil.getAppKey(app), payload, 2, false);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idle();
            }
            publisher.disconnect();
            assertNotNull(PMSDB.getInstance(app).getMsg("m1"));
            assertFalse(notifications().isEmpty());
            // The received-message broadcast must be limited to this app's package.
            assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> MQTTService.INTENT_RECEIVED_MSG.equals(i.getAction())
                    && app.getPackageName().equals(i.getPackage())));
        } finally {
            // The service is destroyed and the broker killed and awaited even when an assertion
            // fails, so port 18883 is free for the next run.
            if (service != null) {
                service.destroy();
            }
            broker.destroy();
            broker.waitFor();
        }
    }

    private static <T extends Activity> T popup(Class<T> type, String msgType, String message) {
        Intent intent = push("com.google.android.c2dm.intent.RECEIVE", "u1", msgType, message);
        // setup() runs the popup through to the resumed state before the test touches its views.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theAppsPopupShowsRichOrTextMessagesAndOkMarksThemRead() {
        GsPushPopupActivity rich = popup(GsPushPopupActivity.class, "H", "<b>Sale</b>");
        // Type "H" with markup shows the WebView, and the window shows over the lock screen.
        assertEquals(WebView.class, rich.findViewById(R.id.pms_wv).getClass());
        assertTrue(rich.findViewById(R.id.pms_wv).isShown());
        assertTrue((rich.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        rich.findViewById(R.id.pms_close).performClick();
        assertTrue(rich.isFinishing());
        // Close finishes the popup without queuing a read.
        assertEquals("", new Prefs(app).getString("read_list"));

        GsPushPopupActivity text = popup(GsPushPopupActivity.class, "T", "");
        assertEquals("Today only", ((TextView) text.findViewById(R.id.pms_txt_message)).getText().toString());
        text.findViewById(R.id.pms_btn_ok).performClick();
        assertTrue(text.isFinishing());
        // OK queues u1 in read_list and broadcasts the notification action.
        assertTrue(new Prefs(app).getString("read_list").contains("u1"));
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.drataro.sdk.notification", sent.getAction());

        ActivityController<GsPushPopupActivity> open = Robolectric.buildActivity(GsPushPopupActivity.class,
                push("com.google.android.c2dm.intent.RECEIVE", "u1", "T", "")).setup();
        // After newIntent the popup acts on the newest push, so OK reports u2 and not u1.
        open.newIntent(push("com.google.android.c2dm.intent.RECEIVE", "u2", "T", ""));
        open.get().findViewById(R.id.pms_btn_ok).performClick();
        Intent second = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("u2", second.getStringExtra("i"));
    }

    @Test
    public void okOnAPopupThenATapOnItsNotificationSendTheReadAndEnd() {
        GsPushPopupActivity popup = popup(GsPushPopupActivity.class, "T", "");
        popup.findViewById(R.id.pms_btn_ok).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Re-sending the popup's last broadcast plays the notification tap; the read list must
        // then drain and reach the server.
        app.sendBroadcast(sent.get(sent.size() - 1));
        Await.until(() -> "".equals(new Prefs(app).getString("read_list")) && !PmsServer.DEVICES.get("U1").reads.isEmpty());
        int certs = PmsServer.certCount;
        // Two more seconds pass without any further certification, and at most two happened in
        // total.
        long end = System.currentTimeMillis() + 2000;
        Await.until(() -> System.currentTimeMillis() > end);
        assertEquals(certs, PmsServer.certCount);
        assertTrue(certs <= 2);
    }

    @Test
    public void theSdksPopupMarksReadOnOkAndClosesItselfAfterItsTime() {
        new Prefs(app).putString("popup_confirm_text", "OK");
        PushPopupActivity text = popup(PushPopupActivity.class, "T", "");
        // The SDK popup's views are reached by position, so any change to its view tree breaks
        // this path; the second child of the button row is the button clicked.
        android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup)
                ((android.view.ViewGroup) shadowOf(text).getContentView()).getChildAt(0)).getChildAt(0)).getChildAt(1);
        buttons.getChildAt(1).performClick();
        assertTrue(new Prefs(app).getString("read_list").contains("u1"));
        assertEquals("com.drataro.sdk.notification", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        // A showing time of 1000 in the "pms" prefs makes the app's popup finish by itself, and
        // the test waits for isFinishing.
        app.getSharedPreferences("pms", Context.MODE_PRIVATE).edit().putInt("pref_push_popup_showing_time", 1000).commit();
        GsPushPopupActivity timed = popup(GsPushPopupActivity.class, "T", "");
        Await.until(timed::isFinishing);

        // From here on, Robolectric's startActivity throws when no activity resolves the intent.
        shadowOf(app).checkActivities(true);
        PushPopupActivity link = popup(PushPopupActivity.class, "L", "http://127.0.0.1:" + ShopBackend.PORT + "/sale");
        WebView page = (WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup)
                shadowOf(link).getContentView()).getChildAt(0)).getChildAt(0)).getChildAt(0);
        // A touch on the page comes first, so the check below runs after user input.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A URL whose scheme nothing handles is still consumed: shouldOverrideUrlLoading returns
        // true without the test failing.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "nohandler://sale"));
    }
}
