package viewability;

import app.dispatch3.SdkInitializer;

/**
 * Concrete {@link ViewabilitySession} without additional behavior.
 */
public final class DefaultViewabilitySession extends ViewabilitySession {

    /**
     * Constructs a new DefaultViewabilitySession.
     *
     * @param viewability The {@link SdkInitializer} instance for viewability measurement.
     */
    public DefaultViewabilitySession(SdkInitializer viewability) {
        // Adds nothing; endSession and the disabled check come from the base class.
        super(viewability);
    }

}
