package app.startup;

import app.bootstrap.StartupHook;

/**
 * A StartupHook implementation that does nothing.
 */
public final class EmptyHook implements StartupHook {
}
