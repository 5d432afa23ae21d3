// Stand-in for Urban Airship's InstanceID listener service (a push service, not rebuilt here): when
// Play services announces a new token (the com.google.android.gms.iid.InstanceID action), it calls
// onTokenRefresh.
package com.urbanairship.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UAInstanceIDListenerService extends Service {

    /**
     * Does nothing here; Urban Airship's starts a push registration update.
     */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.gms.iid.InstanceID".equals(intent.getAction())) {
            onTokenRefresh();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
