package app.listener;

import app.module.Logger;

public final class LogUtils {
    private LogUtils() {
    }

    public static void logWithValue(String message, long value, Logger logger) {
        logger.info(message + value);
    }
}
