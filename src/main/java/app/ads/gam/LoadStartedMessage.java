/*
 * Builds a log message on demand. get joins the loader's tag and the elapsed time, so tag "A" and
 * 120 give "(A) Execution ad unit load started after 120 ms".
 */
package app.ads.gam;

import app.ads.convert.ResultCallback2;

public final class LoadStartedMessage implements ResultCallback2 {
    public final GamWaterfallLoader loadUnit;
    public final long elapsedMs;

    public LoadStartedMessage(GamWaterfallLoader loadUnit, long elapsedMs) {
        this.loadUnit = loadUnit;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final Object get() {
        return "(" + this.loadUnit.tag + ") Execution ad unit load started after " + this.elapsedMs + " ms";
    }
}
