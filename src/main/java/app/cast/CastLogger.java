package app.cast;

import app.module.Logger;

/** The log of the web page service that a TV's browser casts from. */
public final class CastLogger {
    public static final Logger LOG = new Logger("HttpWebPageService");

    private CastLogger() {
    }
}
