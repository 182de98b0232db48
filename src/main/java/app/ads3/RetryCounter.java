package app.ads3;

import android.os.Handler;
import android.os.Looper;

/**
 * Retries a failed ad load later, waiting twice as long after each failure in a row (2, 4, 8 ...
 * seconds, at most 64); reset after a success.
 */
public final class RetryCounter {
    public static final long MAX_DELAY_MILLIS = 64_000L;

    /** A retry of one load. */
    public interface RetryTask {
        void onRetry();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    public int retryCount;

    public void reset() {
        retryCount = 0;
        handler.removeCallbacksAndMessages(null);
    }

    /** Runs retry after the next delay on the main thread. */
    public void schedule(Runnable retry) {
        retryCount++;
        long delay = Math.min(MAX_DELAY_MILLIS, 1000L << Math.min(retryCount, 6));
        handler.postDelayed(retry, delay);
    }

    public void retry(RetryTask task) {
        schedule(task::onRetry);
    }
}
