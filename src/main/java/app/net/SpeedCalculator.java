package app.net;

import android.os.SystemClock;

/**
 * Download speed between two progress reports, in bytes per second. The first call has nothing to
 * compare with and gives 0, so the caller falls back to its own estimate.
 */
public final class SpeedCalculator {
    public long lastBytes = -1;

    /**
     * since is the elapsedRealtime of the previous report, downloaded the bytes so far.
     */
    public long calculateSpeed(long since, long downloaded) {
        long elapsed = SystemClock.elapsedRealtime() - since;
        long previous = lastBytes;
        lastBytes = downloaded;
        if (previous < 0 || elapsed <= 0) {
            return 0;
        }
        return (downloaded - previous) * 1000 / elapsed;
    }
}
