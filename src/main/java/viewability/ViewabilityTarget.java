package viewability;

import android.view.View;

import app.dispatch3.ViewabilityConfig;

/**
 * Represents a view that should be tracked for viewability.
 */
public final class ViewabilityTarget {

    /** The view to be tracked. */
    public final View view;

    /** Viewability configuration for the view. */
    public final ViewabilityConfig verification;

    /** Key associated with the view. */
    public final String vendorKey;

    /**
     * Constructs a new {@code ViewabilityTarget}.
     *
     * @param view The {@link View} to be tracked.
     * @param verification The {@link ViewabilityConfig} for the view.
     * @param vendorKey The key associated with the view.
     */
    public ViewabilityTarget(View view, ViewabilityConfig verification, String vendorKey) {
        // Stored as given without null checks. All fields are final, so a target never changes
        // after it is built.
        this.view         = view;
        this.verification = verification;
        this.vendorKey    = vendorKey;
    }
}
