/*
 * Joins a message and a value by plain string concatenation and writes it to the given logger.
 * Every method except debugWithValue goes through log at info level.
 */
package app.media2;

import app.module.Logger;

/** Logs a message followed by a value. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message, String value, Logger logger) {
        // A null message or value prints as "null", because concatenation converts it.
        logger.info(message + value);
    }

    public static void logConcat(String message, String value, Logger logger) {
        log(message, value, logger);
    }

    public static void logWithValue(String message, String value, Logger logger) {
        log(message, value, logger);
    }

    public static void logWithSource(String message, String source, Logger logger) {
        log(message, source, logger);
    }

    public static void logPair(String message, String value, Logger logger) {
        log(message, value, logger);
    }

    public static void info(String message, String value, Logger logger) {
        log(message, value, logger);
    }

    public static void debugWithValue(String message, String value, Logger logger) {
        // Logs at debug level instead of info.
        logger.debug(message + value);
    }
}
