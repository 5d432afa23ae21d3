/*
 * Follows a push token refresh from the instance ID listener service to the launcher registration.
 * The listener service stores the new token for the push SDK and starts
 * PririraRegistrationIntentService, which saves the client id and sender id in LauncherSettings.
 * The second test drives LauncherLinker directly and checks the codes its listener receives.
 */
package welvorix.mobile.v2.support.urban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.drataro.sdk.common.util.PMSUtil;
import com.google.android.gms.iid.InstanceID;
import com.pririra.launcher.LauncherLinker;
import com.pririra.launcher.LauncherListener;
import com.pririra.launcher.core.FccManager;
import com.pririra.launcher.core.LauncherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Await;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.support.pririra.PririraRegistrationIntentService;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Test
    public void aRefreshedTokenIsStoredForThePushSdkAndRegisteredWithTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) delivers the refresh intent with no flags and start id 1.
        Robolectric.buildService(CustomUAInstanceIDListenerService.class, new Intent("com.google.android.gms.iid.InstanceID"))
                .create().startCommand(0, 1);
        // The test expects this to be the same token the service has just stored for this sender
        // id and "GCM" scope.
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.mc_push_sender_id), "GCM", null);
        // peek leaves the started service intent queued, so the getNextStartedService call below
        // can still read it.
        Await.until(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(token, PMSUtil.getRegistrationId(app));
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(PririraRegistrationIntentService.class.getName(), registration.getComponent().getClassName());

        // Robolectric records started services without running them, so the registration service
        // is started here by hand with the recorded intent.
        Robolectric.buildService(PririraRegistrationIntentService.class, registration).create().startCommand(0, 1);
        Await.until(() -> new LauncherSettings(app).isConfigured());
        assertEquals(token, new LauncherSettings(app).getStoredClientId());
        assertEquals(app.getString(R.string.mc_push_sender_id), new LauncherSettings(app).getSenderId());
    }

    @Test
    public void theLaunchersRegistrationResultReachesItsListener() {
        final List<Integer> codes = new ArrayList<Integer>();
        LauncherListener listener = new LauncherListener() {
            public void recvLauncherResult(int code, String description) {
                codes.add(code);
            }
        };
        LauncherLinker linker = new LauncherLinker(RuntimeEnvironment.getApplication(), listener);
        linker.initialize("client-1", "sender-1");
        linker.initialize(" ", "sender-1");
        // The listener is called synchronously: a real client id yields 0, and a blank one yields
        // -401.
        assertEquals(0, (int) codes.get(0));
        assertEquals(-401, (int) codes.get(1));
        linker.requestC2DMRegistration("sender-2");
        // Requesting registration with another sender leaves the client id from the first
        // initialize call in place.
        assertEquals("client-1", FccManager.getClientId());
        assertTrue(linker.isFit(RuntimeEnvironment.getApplication()));
    }
}
