/*
 * Extends the push library's token-refresh handling. It fetches a new GCM token for the app's
 * sender ID and stores it through PMSUtil. It then starts the registration intent service.
 */
package welvorix.mobile.v2.support.urban;

import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.drataro.sdk.common.util.PMSUtil;
import com.urbanairship.push.UAInstanceIDListenerService;

import welvorix.mobile.v2.R;
import welvorix.mobile.v2.support.pririra.PririraRegistrationIntentService;

import java.io.IOException;

public class CustomUAInstanceIDListenerService extends UAInstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
         super.onTokenRefresh();

        // getToken is a blocking network call, so it runs on a separate thread rather than the
        // caller's.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
                    String token = instanceID.getToken(getString(R.string.mc_push_sender_id),
                            "GCM", null);
                    PMSUtil.setRegistrationId(getApplicationContext(), token);

                    Intent intent = new Intent(CustomUAInstanceIDListenerService.this, PririraRegistrationIntentService.class);
                    // Started only after the token has been stored.
                    startService(intent);

                } catch (IOException e) {
                    // On failure nothing is stored and the registration service is not started; no
                    // retry happens here.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
}
