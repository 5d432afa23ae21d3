/*
 * Drives TvLiveTimeLayout through setBroadcastTimes, with start and end as yyyyMMddHHmmss strings
 * in the default locale. A future end shows the time left, while a past end shows the close text
 * and calls the finish listener one second later on the main looper. Empty times show the ad text.
 * A listener that throws has its failure handed to the framework's handler, which shows the
 * default error toast.
 */
package welvorix.mobile.v2.home.shop.tvshoping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import welvorix.mobile.v2.R;

@RunWith(RobolectricTestRunner.class)
public class TvLiveTimeLayoutTest {

    @Test
    public void theCountdownShowsTheTimeLeftAndAtTheEndTheCloseTextThenCallsTheListenerWhoseFailureIsHandled() {
        TvLiveTimeLayout layout = (TvLiveTimeLayout) LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.tv_live_time, null);
        TextView remain = (TextView) layout.findViewById(R.id.txt_remain_time);
        final AtomicBoolean finished = new AtomicBoolean();
        layout.setOnTvLiveFinishedListener(new TvLiveTimeLayout.OnFinishedListener() {
            public void onFinished() {
                finished.set(true);
            }
        });
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        // now is read once so every broadcast window is placed relative to the same instant.
        long now = System.currentTimeMillis();
        layout.setBroadcastTimes("LIVE", format.format(new Date(now - 3600000)), format.format(new Date(now + 3000)));
        // The format drops milliseconds, and time passes before the layout reads its own clock, so
        // an end 3000 ms away shows 00:00:03 or 00:00:02.
        assertTrue(remain.getText().toString().matches("00:00:0[23]"));

        layout.setBroadcastTimes("LIVE", format.format(new Date(now - 3600000)), format.format(new Date(now - 1000)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.home_tv_live_view_close_text), remain.getText().toString());
        // The listener is not called at once; only after one second of looper time has it run.
        assertFalse(finished.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(finished.get());

        layout.setBroadcastTimes("LIVE", "", "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.home_tv_live_view_ad_text), remain.getText().toString());

        layout.setOnTvLiveFinishedListener(new TvLiveTimeLayout.OnFinishedListener() {
            public void onFinished() {
                throw new IllegalStateException("the listener failed");
            }
        });
        // A past end again schedules the listener, now the throwing one, for one second later.
        layout.setBroadcastTimes("LIVE", format.format(new Date(now - 3600000)), format.format(new Date(now - 1000)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The error text comes from the framework's R class, not the app's.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.welvorix.mocha.R.string.mc_error_default), ShadowToast.getTextOfLatestToast());
    }
}
