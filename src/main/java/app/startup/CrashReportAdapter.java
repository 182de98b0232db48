/*
 * Adapts the app's error reporter interface to Crashlytics: each throwable handed to report is
 * recorded through the held instance as a non-fatal exception.
 */
package app.startup;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.module.ErrorReporter;

/** Sends the errors the app reports to Crashlytics. */
public final class CrashReportAdapter implements ErrorReporter.Reporter {
    public final FirebaseCrashlytics crashlytics;

    public CrashReportAdapter(FirebaseCrashlytics crashlytics) {
        this.crashlytics = crashlytics;
    }

    @Override
    public void report(Throwable throwable) {
        crashlytics.recordException(throwable);
    }
}
