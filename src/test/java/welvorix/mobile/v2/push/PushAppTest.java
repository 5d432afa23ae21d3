/*
 * Tests the push side against the local PmsServer, with a registration id stored before each test.
 * A tapped notification opens the link in its data and is reported read to the server, whether it
 * arrives as the notification broadcast or is given to PushNotiClickActivity. The message box
 * lists the inbox database and reloads when the requery broadcast arrives.
 */
package welvorix.mobile.v2.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.drataro.sdk.bean.Msg;
import com.drataro.sdk.common.util.PMSUtil;
import com.drataro.sdk.db.PMSDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PmsServer;
import testing.Await;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.web.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class PushAppTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PmsServer.start();
        PMSUtil.setRegistrationId(app, "push-token");
    }

    @After
    public void tearDown() {
        PmsServer.stop();
    }

    /**
     * Extra i is the message id; d is a JSON object whose l field is the link to open.
     */
    private static Intent tapped(String msgId) {
        return new Intent("com.drataro.sdk.notification").putExtra("i", msgId)
                .putExtra("d", "{\"l\":\"http://127.0.0.1:18080/deal.gs\"}");
    }

    /**
     * True once any device the server knows has a read record with this msgId. Reads are sent by
     * background work, so callers poll with Await.until.
     */
    private static boolean readOnServer(String msgId) {
        return PmsServer.DEVICES.values().stream().anyMatch(d -> d.reads.stream().anyMatch(r -> msgId.equals(r.optString("msgId"))));
    }

    @Test
    public void aTappedNotificationOpensItsLinkAndIsRead() {
        app.sendBroadcast(tapped("n1"));
        // Idling runs the receiver on the main looper; it starts the link from the application
        // context.
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:18080/deal.gs", link.getDataString());
        Await.until(() -> readOnServer("n1"));

        // The same intent given to the activity opens the link, finishes the activity and reports
        // n2 read.
        PushNotiClickActivity click = Robolectric.buildActivity(PushNotiClickActivity.class, tapped("n2")).setup().get();
        assertEquals("http://127.0.0.1:18080/deal.gs", shadowOf(click).getNextStartedActivity().getDataString());
        assertTrue(click.isFinishing());
        Await.until(() -> readOnServer("n2"));
    }

    @Test
    public void theMessageBoxListsTheInboxAndFollowsItsChanges() {
        Msg msg = new Msg();
        msg.msgId = "m1";
        msg.readYn = "N";
        PMSDB.getInstance(app).insertMsg(msg);

        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent("welvorix.intent.action.WEB").putExtra("_intent_web_url", "http://127.0.0.1:18080/")).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "toapp://movemessage"));
        Intent box = shadowOf(web).getNextStartedActivity();
        assertEquals(MessageBoxActivity.class.getName(), box.getComponent().getClassName());

        MessageBoxActivity screen = Robolectric.buildActivity(MessageBoxActivity.class, box).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_messages);
        assertEquals(1, list.getAdapter().getCount());
        // The same Msg with a new id inserts a second row. The list shows it only after the
        // requery broadcast makes the screen reload.
        msg.msgId = "m2";
        PMSDB.getInstance(app).insertMsg(msg);
        app.sendBroadcast(new Intent("com.drataro.sdk.requery"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
    }
}
