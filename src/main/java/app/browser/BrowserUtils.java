package app.browser;

import app.module.Logger;

/** Shared logger of the in-app browser's helpers. */
public final class BrowserUtils {
    public static final Logger logger = new Logger("BrowserUtils");
}
