/*
 * Writes download foreground-service events to the local logger and to Crashlytics, as two custom
 * keys plus a log line.
 */
package app.download.foreground;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.module.Logger;

public final class ForegroundServiceDiagnostics {
    public static final Logger LOG = new Logger("DownloadServiceFGS");

    /**
     * Synchronized so that concurrent events cannot interleave their pair of custom keys. Any
     * RuntimeException from the Crashlytics calls is logged as a warning and not passed on to the
     * caller.
     */
    public static synchronized void recordEvent(String event, String detail) {
        String message = "DownloadServiceFGS " + event + " " + detail;
        ForegroundServiceDiagnostics.LOG.debug(message);
        try {
            FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
            crashReporter.setCustomKey("download_fgs_event", event);
            crashReporter.setCustomKey("download_fgs_details", detail);
            crashReporter.log(message);
        } catch (RuntimeException exception) {
            ForegroundServiceDiagnostics.LOG.warn("Unable to record foreground service diagnostics", exception);
        }
    }
}
