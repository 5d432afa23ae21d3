// Stand-in for the Airbridge analytics SDK (a tracking service, not rebuilt here): init keeps the
// configuration and sends nothing.
package co.ab180.airbridge;

import android.app.Application;

public final class Airbridge {
    private static AirbridgeConfig config;

    private Airbridge() {
    }

    public static void init(Application application, AirbridgeConfig config) {
        Airbridge.config = config;
    }
}
