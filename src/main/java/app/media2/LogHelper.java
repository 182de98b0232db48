package app.media2;

import app.module.Logger;

/** Logs a message built in a StringBuilder with a number appended; names consent status codes. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void appendAndLog(StringBuilder builder, long value, Logger logger) {
        logger.info(builder.append(value).toString());
    }

    public static void appendAndLog(StringBuilder builder, String value, Logger logger) {
        logger.info(builder.append(value).toString());
    }

    public static void append(StringBuilder builder, long value, Logger logger) {
        appendAndLog(builder, value, logger);
    }

    public static void logValue(StringBuilder builder, long value, Logger logger) {
        appendAndLog(builder, value, logger);
    }

    public static void logWithLong(StringBuilder builder, long value, Logger logger) {
        appendAndLog(builder, value, logger);
    }

    public static void appendRetryInfo(StringBuilder builder, long retriedTimes, Logger logger) {
        appendAndLog(builder, retriedTimes, logger);
    }

    /**
     * The name of a consent status code (see UmpConsentHelper.getConsentStatusCode), as
     * ConsentPrefs reads it back: 2 NotRequired, 3 Required, 4 Obtained, else Unknown.
     */
    public static String statusName(int code) {
        switch (code) {
            case 2:
                return "NotRequired";
            case 3:
                return "Required";
            case 4:
                return "Obtained";
            default:
                return "Unknown";
        }
    }
}
