package viewability;

import app.dispatch3.SdkInitializer;

/**
 * Second concrete {@link ViewabilitySession} without additional behavior.
 */
public final class AlternateViewabilitySession extends ViewabilitySession {

    /**
     * Constructs a new AlternateViewabilitySession with the specified viewability integration.
     *
     * @param viewability The {@link SdkInitializer} instance for viewability measurement
     */
    public AlternateViewabilitySession(SdkInitializer viewability) {
        // Behaves exactly like the base class; only its type differs from
        // DefaultViewabilitySession.
        super(viewability);
    }

}
