package j90;

import android.app.Application;

/** The application that crash reports describe; set at the app's start. */
public final class CrashReportHook {
    public static Application sApplication;
}
