package logging;

import app.module.Logger;

/** Logs a message followed by a number. */
public final class Log2 {
    private Log2() {
    }

    public static void log(String message, long value, Logger logger) {
        logger.info(message + value);
    }

    public static void debug(String message, long value, Logger logger) {
        logger.debug(message + value);
    }
}
