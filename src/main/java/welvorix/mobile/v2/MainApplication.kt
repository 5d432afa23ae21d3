package welvorix.mobile.v2

import res.ResourceIds
import app.welbevia.WelbeViaLifecycleCallbacks
import app.welbevia.WelbeViaManager
import android.os.Build
import co.ab180.airbridge.Airbridge
import co.ab180.airbridge.AirbridgeConfig
import co.ab180.airbridge.flutter.AirbridgeFlutter
import io.flutter.app.FlutterApplication
import roboguice.RoboGuice

class MainApplication : FlutterApplication() {

    override fun onCreate() {
        super.onCreate()
        // The framework's injector (roboguice_modules) is built at start, so that the aspects and
        // the stores are ready for receivers and services too, not only for injected screens.
        RoboGuice.getBaseApplicationInjector(this)
        ContentTypes.init(this)

        // 인앱 메시징 적용부분
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Lifecycle callbacks are registered only on Android 10 (Q) and later, but the manager
            // state below is enabled on every version.
            registerActivityLifecycleCallbacks(WelbeViaLifecycleCallbacks())
        }
        WelbeViaManager.getInstance().setState(true)

        val appName: String = resources.getString(ResourceIds.appNameRes)
        val appToken: String = resources.getString(ResourceIds.appTokenRes)
        // Name and token come from string resources and are reused for the Flutter bridge, so both
        // layers use the same credentials.
        val config = AirbridgeConfig.Builder(appName, appToken).build()
        Airbridge.init(this, config)

        //플러터 에어브릿지 대응 기능
        AirbridgeFlutter.init(this, appName, appToken)
    }

    companion object {
        /** Extra HTTP headers sent with every web screen load. */
        @JvmField
        val customHeaders: MutableMap<String, String> = HashMap()
    }
}
