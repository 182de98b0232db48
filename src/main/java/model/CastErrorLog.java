package model;

import app.module.Logger;

/** The log that playback errors of a cast to a TV's browser go to. */
public final class CastErrorLog {
    public static final Logger logger = new Logger("CastErrorLog");

    private CastErrorLog() {
    }
}
