/*
 * Supplies one of two playback components by kind. Kind 0 builds a new MediaTrackSelector on every
 * call, and any other kind returns the one process-wide BandwidthEstimator.
 */
package app.dispatch2;

import android.content.Context;

import app.bandwidth.BandwidthEstimator;
import app.base.ObjectSupplier;
import app.trackselection.MediaTrackSelector;

public final class ComponentProvider implements ObjectSupplier {
    public final int kind;
    public final Context context;

    public ComponentProvider(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                Context context = this.context;
                return new MediaTrackSelector(
                        context);
            default:
                context = this.context;

                BandwidthEstimator instance;
                // Lazily creates the shared instance.
                synchronized (BandwidthEstimator.class) {
                    // The estimator is built from the Builder's defaults only on the first call.
                    // Later calls return it and ignore their own context, so with two providers
                    // the first caller's context is the one kept.
                    if (BandwidthEstimator.instance == null) {
                        BandwidthEstimator.Builder builder = new BandwidthEstimator.Builder(context);
                        BandwidthEstimator.instance = new BandwidthEstimator(
                                builder.context,
                                builder.initialEstimates,
                                builder.maxWeight,
                                builder.clock,
                                builder.resetOnNetworkChange);
                    }
                    // The field is read while still holding the lock that guarded its creation.
                    instance = BandwidthEstimator.instance;
                }
                return instance;
        }
    }

}
