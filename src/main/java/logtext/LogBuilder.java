package logtext;

import app.module.Logger;

/** Appends a number to a message and logs it at debug level. */
public final class LogBuilder {
    private LogBuilder() {
    }

    public static void appendAndLog(StringBuilder message, int value, Logger logger) {
        message.append(value);
        logger.debug(message.toString());
    }
}
