/*
 * Robolectric tests of logging out from the simple-login settings screen, run against the fake
 * shop backend and push server. Every test starts both servers and seeds "alice" as the push
 * customer id and as the cached User. logOut then drives the screen through its confirm dialog and
 * checks that it finishes and opens home. The two tests differ only in whether the backend has
 * "alice" logged in, and afterwards check which login state was cleared and whether a toast
 * appeared.
 */
package welvorix.mobile.v2.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import server.PmsServer;
import server.ShopBackend;
import testing.Await;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.TabMenu;

@RunWith(RobolectricTestRunner.class)
public class SimpleLoginSettingTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The servers start before any screen is built so that its requests reach them; tearDown
        // stops them so that no test sees another test's server state.
        ShopBackend.start();
        PmsServer.start();
        app = RuntimeEnvironment.getApplication();
        PMSUtil.setRegistrationId(app, "push-token");
        PMSUtil.setCustId(app, "alice");
        User user = new User();
        user.loginId = "alice";
        CoreModule.save(User.class.getName(), user);
    }

    @After
    public void tearDown() {
        ShopBackend.stop();
        PmsServer.stop();
    }

    private SimpleLoginSettingActivity logOut() {
        SimpleLoginSettingActivity screen = Robolectric.buildActivity(SimpleLoginSettingActivity.class,
                new Intent("welvorix.intent.action.SIMPLE_LOGIN_SETTING")).setup().get();
        // The screen must show the seeded "alice" before logout is pressed.
        assertEquals("alice", ((TextView) screen.findViewById(R.id.txt_login_id)).getText().toString());
        screen.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Finishing is polled rather than assumed right after the yes click.
        Await.until(screen::isFinishing);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals("welvorix.intent.action.APP_HOME", home.getAction());
        assertEquals(TabMenu.HOME, TabMenu.fromIntent(home));
        return screen;
    }

    @Test
    public void loggingOutEndsTheSessionEverywhereAndGoesHome() {
        ShopBackend.loginId = "alice";
        logOut();
        assertNull(ShopBackend.loginId);
        assertNull(User.getCachedUser());
        // A cleared customer id reads back as an empty string, not null; it is polled because it
        // may change after the screen has already finished.
        Await.until(() -> PMSUtil.getCustId(app).isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aFailedLogOutIsToldAndStillGoesHome() {
        logOut();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        // With no backend login the logout fails, yet the local user and customer id stay "alice"
        // and home still opens.
        assertEquals("You are not logged in.", ShadowToast.getTextOfLatestToast());
        assertEquals("alice", User.getCachedUser().loginId);
        assertEquals("alice", PMSUtil.getCustId(app));
        assertTrue(PmsServer.DEVICES.isEmpty());
    }
}
