/*
 * Logs the result of starting the toolbar service through the landing screen's logger. It also
 * offers a static helper that logs a message with a number appended.
 */
package app.listener;

import app.module.Logger;
import app.util2.IntentDispatcher;
import com.applovin.impl.a9_2;
import com.drasavik.main.ui.activity.LandingActivity;

public final class ServiceStartCallback implements IntentDispatcher.StartResultCallback {
    /**
     * Appends the value directly after the message, for example "took " and 42 log as "took 42".
     */
    public static void logWithValue(String message, long value, Logger logger) {
        logger.debug(new StringBuilder(message).append(value).toString());
    }

    @Override
    public void onStartResult(boolean success) {
        // Shared helper that logs the message followed by the flag
        a9_2.b("ToolbarService start result: ", success, LandingActivity.LOG);
    }
}
