package app.download.foreground;

import app.crash.CrashReporter;
import app.crash.core.CrashCore;
import app.crash.core.LogMessageTask;
import app.crash.core.SetCustomKeyTask;
import app.module.Logger;

/**
 * Mirrors foreground-service events into the debug log and the crash reporter.
 */
public final class ForegroundServiceDiagnostics {
    public static final Logger LOG = new Logger("DownloadServiceFGS");

    /**
     * Synchronized, so the three submissions of one event are queued before another event's.
     */
    public static synchronized void recordEvent(String event, String detail) {
        String message = "DownloadServiceFGS " + event + " " + detail;
        ForegroundServiceDiagnostics.LOG.debug(message);
        try {
            CrashReporter crashReporter = CrashReporter.getInstance();
            CrashCore core = crashReporter.core;
            // The custom keys are overwritten on every call and keep only the latest event. The
            // log message keeps the whole sequence.
            core.workers.common.submit(new SetCustomKeyTask(core, "download_fgs_event", event));
            CrashCore core1 = crashReporter.core;
            core1.workers.common.submit(new SetCustomKeyTask(core1, "download_fgs_details", detail));
            CrashCore core2 = crashReporter.core;
            // core2.startTime is compared with System.currentTimeMillis, so it is wall-clock
            // milliseconds.
            long elapsed = System.currentTimeMillis() - core2.startTime;
            core2.workers.common.submit(new LogMessageTask(core2, elapsed, message));
        } catch (RuntimeException exception) {
            ForegroundServiceDiagnostics.LOG.warn("Unable to record foreground service diagnostics", exception);
        }
    }
}
