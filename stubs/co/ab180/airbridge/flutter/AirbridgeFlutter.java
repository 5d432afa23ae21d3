// Stand-in for Airbridge's Flutter bridge (a tracking service on the Flutter engine, not rebuilt
// here): init accepts the same name and token as the native SDK and does nothing else.
package co.ab180.airbridge.flutter;

import android.app.Application;

public final class AirbridgeFlutter {
    private AirbridgeFlutter() {
    }

    public static void init(Application application, String appName, String appToken) {
    }
}
