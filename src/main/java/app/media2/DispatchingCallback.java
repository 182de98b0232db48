package app.media2;

import app.module.Logger;

/** Logs a message built from a builder and a value. */
public final class DispatchingCallback {
    private DispatchingCallback() {
    }

    /**
     * The logged text is the whole builder, including anything appended before this call.
     */
    public static void appendAndSend(StringBuilder builder, String text, Logger logger) {
        builder.append(text);
        logger.c(builder.toString());
    }
}
