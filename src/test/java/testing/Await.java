/*
 * Polls a condition set by other threads, advancing the main looper between checks, for at most 20
 * seconds.
 */
package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, its clock moving on as the wall clock does, until a condition holds that
 * worker threads and servers bring about.
 */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        // The deadline is 20000 ms from now; once past it the test fails rather than hangs.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // 10 ms of looper time and then 10 real ms of sleep per round let delayed main-thread
            // tasks and background threads progress together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (System.currentTimeMillis() > end) {
                fail("condition never held");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last idle runs whatever the change behind the condition posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
