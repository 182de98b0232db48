/*
 * Handles uncaught exceptions in three steps. First, when the remote CrashReport section is
 * enabled, it may set the has_crash_happened preference. Next, it writes the stack trace under a
 * timestamp header to logs/Crash.log. Last, it passes the exception on to the stored previous
 * handler. Nothing in this class assigns defaultHandler or appContext, so both must be set before
 * an exception arrives; the final forwarding call has no null check.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.controller.AppSettings;
import app.module.AppContext;
import app.module.Logger;
import app.remoteconfig.ConfigSection;
import app.remoteconfig.ConfigValues;
import app.config.RemoteConfig;
import app.util2.FileUtils2;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final Logger LOG;

    public static volatile CrashHandler instance;
    public static Thread.UncaughtExceptionHandler defaultHandler;
    public Context appContext;

    static {
        String tag = Logger.buildTag("");
        LOG = new Logger(tag);
    }

    /**
     * Puts the log under the app's external files directory. When getExternalFilesDir returns
     * null, it falls back to the internal cache directory. The result has the form
     * <dir>/logs/Crash.log.
     */
    public static String getCrashLogPath(Context context) {
        File file = context.getExternalFilesDir(null);
        if (file == null) {
            file = context.getCacheDir();
        }

        return file.toString() + File.separator + "logs" + File.separator + "Crash.log";
    }

    @Override
    public final void uncaughtException(@NonNull Thread thread, @NonNull Throwable ex) {

        ConfigSection cs = RemoteConfig.getInstance().getSection("", "CrashReport");
        if (cs.getBoolean("enabled", false)) {
            // class and message are parallel arrays: entry i of each forms one rule. When the
            // message array is missing, every message key is null.
            ConfigValues classValues = cs.getValues("class");
            ConfigValues messageValues = cs.getValues("message");

            // Every match stores true, so this code only ever raises the flag and never clears it.
            boolean display_message = true;

            if (classValues != null && classValues.array.length() > 0) {
                for (int i = 0; i < classValues.array.length(); i++) {

                    String class_key = classValues.getString(i);
                    String message_key = messageValues != null ? messageValues.getString(i) : null;

                    // A rule with neither key matches any exception.
                    if (TextUtils.isEmpty(class_key) && TextUtils.isEmpty(message_key)) {

                        AppSettings.prefs.putBoolean(appContext, "has_crash_happened", display_message);

                    } else if (!TextUtils.isEmpty(class_key) && TextUtils.isEmpty(message_key)) { // msg not available but class key available

                        // Class.toString() yields "class " plus the fully qualified name, so a key
                        // such as a simple class name or a package fragment matches as a
                        // substring.
                        if (ex.getClass().toString().contains(class_key)) {
                            AppSettings.prefs.putBoolean(appContext, "has_crash_happened", display_message);
                        }

                    } else if (TextUtils.isEmpty(class_key) && TextUtils.isEmpty(message_key)) {

                        if (ex.getMessage() != null) {
                            if (ex.getMessage().contains(message_key)) {
                                AppSettings.prefs.putBoolean(appContext, "has_crash_happened", display_message);
                            }
                        }

                    } else {

                        // With both keys set, the message must contain its key and the class must
                        // contain its key. A null message never matches.
                        if (ex.getMessage() != null) {
                            if ((ex.getMessage().contains(message_key) && ex.getClass().toString().contains(class_key))) {
                                AppSettings.prefs.putBoolean(appContext, "has_crash_happened", display_message);
                            }
                        }
                    }
                }
            }
        }
        // The log writing is wrapped so that any failure is only logged and the exception still
        // reaches the previous handler below.
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);

            // The header uses the yyyy-MM-dd HH:mm:ss pattern in the default locale, followed by
            // the full printed stack trace.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String date = format.format(new Date(System.currentTimeMillis()));
            String message = "==== " + date + " ====" + "\n" + sw + "";

            String fileName = "Crash.log";
            if (!TextUtils.isEmpty(fileName)) {
                // Parent directories are created first because the logs folder may not exist yet.
                File file = new File(getCrashLogPath(AppContext.context));
                FileUtils2.createParentDirs(file);

                FileUtils2.writeText(file, message);
            }
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }

        // Forwarding lets the earlier handler's behaviour, such as ending the process, still
        // happen after logging.
        defaultHandler.uncaughtException(thread, ex);
    }
}
