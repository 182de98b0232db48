/*
 * Tests `Debouncer`: the first submit runs at once, and later submits within one second wait on
 * the debouncer's own handler thread. Those waiting submits collapse into a single run once that
 * thread's clock passes the second. Each run is delivered through the main looper, so the test
 * idles it after every step before it reads the counter.
 */
package app.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebouncerTest {
    /** Runs at once, then at most once a second: submits within the second collapse into one later run. */
    @Test
    public void submitsWithinTheWaitRunOnceAfterIt() {
        AtomicInteger runs = new AtomicInteger();
        Debouncer<Object> debouncer = new Debouncer<>(value -> runs.incrementAndGet());
        // The delayed run waits on this background looper, so only advancing its clock releases
        // it.
        Looper background = debouncer.handlerThread.getLooper();

        debouncer.submit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs.get());

        debouncer.submit();
        debouncer.submit();
        shadowOf(Looper.getMainLooper()).idle();
        // Two submits inside the wait add no run yet.
        assertEquals(1, runs.get());

        // Moves the background clock on by one second; the two waiting submits give exactly one
        // more run, making 2.
        shadowOf(background).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, runs.get());
        // Stops the debouncer's handler thread.
        debouncer.destroy();
    }
}
