package viewability;

import java.util.ArrayList;

import app.dispatch3.SdkInitializer;

import app.module.Logger;

/**
 * Abstract base class for viewability ad sessions.
 * This class manages the end of a viewability ad session.
 */
public abstract class ViewabilitySession {

    /**
     * The viewability SDK integration instance.
     * Used to stop the ad session.
     */
    public final SdkInitializer viewability;

    /**
     * The active viewability ad session.
     * Null when no session is active or after the session has ended.
     */
    public Object adSession;

    public Object pendingSession;

    /**
     * Constructs a new ViewabilitySession with the specified viewability integration.
     *
     * @param viewability The SdkInitializer instance for viewability measurement
     */
    public ViewabilitySession(SdkInitializer viewability) {
        // the created list is not kept
        new ArrayList<>();
        this.viewability = viewability;
    }

    /**
     * Checks if viewability measurement is disabled.
     * This includes checking if the viewability integration is null or if
     * viewability measurement is explicitly disabled in the integration.
     *
     * @return true if viewability measurement is disabled, false otherwise
     */
    public final boolean isViewabilityDisabled() {
        return viewability == null || !viewability.isViewabilityMeasurementEnabled();
    }

    /**
     * Stops the active viewability ad session.
     * This method safely terminates the current session if one
     * is active and viewability is enabled.
     */
    public final void endSession() {
        // A null integration also counts as disabled, so this check must stay before any use of
        // viewability. When disabled, adSession is left as it is.
        if (isViewabilityDisabled()) {
            return;
        }

        if (adSession != null) {
            try {
                // A failing stop is logged and not rethrown, so ending a session never throws a
                // RuntimeException to the caller.
                viewability.stopAdSession(adSession);
            } catch (RuntimeException e) {
                Logger.log("NextGenViewabilityAdSession", e.getMessage(), null);
            }
            // Cleared even when stopping failed, so a second endSession call does nothing.
            adSession = null; // Clear the session reference
        }
    }
}
