/*
 * Callback that reports each request's outcome and elapsed time to the foreground-service
 * diagnostics.
 */
package app.download.foreground;

import android.os.SystemClock;

import app.util2.IntentDispatcher;

public final class ResultLoggingCallback implements IntentDispatcher.ResultCallback {
    public final long requestId;
    /**
     * Must come from SystemClock.elapsedRealtime, because onResult subtracts it from that clock; a
     * start of 5000 and a result at 5250 log durationMs=250.
     */
    public final long startTime;

    public ResultLoggingCallback(long requestId, long startTime) {
        this.requestId = requestId;
        this.startTime = startTime;
    }

    @Override
    public final void onResult(boolean success) {
        ForegroundServiceDiagnostics.recordEvent(
                "request_result",
                "request=" + requestId + " success=" + success + " durationMs=" + (SystemClock.elapsedRealtime() - startTime));
    }
}
