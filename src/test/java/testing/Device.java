/*
 * Three independent static helpers with no shared state: the shadow connectivity state, a count of
 * live Volley dispatcher threads, and a small PNG image's bytes.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.NetworkDispatcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;

/** The device's conditions that tests set or read: its network, the app's network threads, and an image file to serve. */
public final class Device {

    private Device() {
    }

    public static void setWifi(boolean wifi) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is always reported as connected; only its type switches between
        // TYPE_WIFI and TYPE_MOBILE.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** How many network dispatcher threads the app's request queues run. */
    public static long networkThreads() {
        // Counts over every thread in the JVM, so dispatchers of all request queues are included,
        // not only one queue's.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    /** A 4 x 4 PNG image. */
    public static byte[] png() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 has no effect on the pixels; the result is a complete
        // PNG file of a 4 x 4 ARGB_8888 bitmap.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }
}
