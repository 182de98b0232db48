/*
 * Sets up ad loading for one network instance. The constructor fetches or creates the shared state
 * for the ad unit id, then builds one FormatLoader for each waterfall configuration whose format
 * name is recognised. startLoading later starts or re-arms the loader for a format, and
 * reportFailure releases a task and passes an error to a callback's listener. Shared states live
 * in the static adStates map, so all instances built with the same ad unit id work on the same
 * object.
 */
package app.ads.gam;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.convert.AdError;
import app.ads.convert.NamedObject;
import ads.adapter.AdAdapter;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.GAMAdapter;
import io.bidmachine.protobuf.Waterfall;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GamNetwork implements AdNetwork {
    /**
     * A raw map from ad unit id to shared state, shared by every instance and read or written only
     * while holding lock.
     */
    @NonNull
    public static final HashMap adStates = new HashMap();
    @NonNull
    public static final Object lock = new Object();
    @NonNull
    public final NamedObject logger;
    @NonNull
    public final AtomicBoolean destroyed;
    @NonNull
    public final AdAdapter listener;
    @NonNull
    public final SystemUiUtils sharedState;
    @NonNull
    public final EnumMap adsByFormat;

    public GamNetwork(
        @NonNull Context context,
        @NonNull GAMAdapter.a_2 networkParams,
        @NonNull Waterfall.Context waterfallContext,
        @NonNull AdAdapter listener
    ) {
        final String adUnitId = networkParams.a;
        // Both lookups are made under lock. Two constructors racing on the same id therefore
        // still create and store only one shared state.
        SystemUiUtils sharedState;
        synchronized (lock) {
            sharedState = (SystemUiUtils) adStates.get(adUnitId);
        }

        if (sharedState == null) {
            synchronized (lock) {
                // If the first lookup missed, it is repeated here before inserting, because
                // another constructor may have stored a state between the two locked sections.
                sharedState = (SystemUiUtils) adStates.get(adUnitId);
                if (sharedState == null) {
                    sharedState = new SystemUiUtils(adUnitId);
                    adStates.put(adUnitId, sharedState);
                }
            }
        }
        logger = new NamedObject("GAMDynamicNetwork");
        destroyed = new AtomicBoolean(false);
        this.listener = listener;
        this.sharedState = sharedState;

        adsByFormat = new EnumMap(AdsFormat.class);
        // All loaders built below share this one EventReporter and this one DetectCallback.
        EventReporter downloadListener = new EventReporter(waterfallContext.getEventConfig());
        DetectCallback creativeDetectListener = new DetectCallback();

        // Configurations whose remote format name maps to no AdsFormat are skipped, so
        // startLoading returns false for those formats. If two configurations map to the same
        // format, the later loader replaces the earlier one.
        for (Waterfall.Configuration config : waterfallContext.getConfigurationsList()) {
            AdsFormat adFormat = AdsFormat.byRemoteName(config.getFormat());
            if (adFormat != null) {
                adsByFormat.put(
                    adFormat,
                    new FormatLoader(
                        context,
                        networkParams,
                        adFormat,
                        config,
                        listener,
                        this,
                        sharedState,
                        downloadListener,
                        creativeDetectListener
                    )
                );
            }
        }
    }

    public static void reportFailure(@NonNull CallbackHolder callback,
                                     @Nullable LoadLastVisitTask task,
                                     @Nullable AdError error) {

        // A null task skips the release. Otherwise the release flag is true when the task's state
        // ordinal is 4 or more.
        if (task != null) {
            boolean isContinued = task.state.ordinal() >= 4;
            task.release(isContinued);
        }
        callback.listener.d(error);
    }

    /**
     * Returns false only when no loader exists for the format. Every other path returns true,
     * whether or not a load actually started.
     */
    public final boolean startLoading(@NonNull AdsFormat format, boolean force) {
        FormatLoader unit = (FormatLoader) adsByFormat.get(format);
        if (unit == null) {
            return false;
        }

        AtomicBoolean isStarted = unit.inProgress;
        // Only the first call for a loader wins this swap. It marks the loader in progress, resets
        // retries to 0 and starts the load.
        if (unit.loadStarted.compareAndSet(false, true)) {
            isStarted.set(true);
            unit.retryCount.set(0);
            unit.load();
            return true;
        }
        // On later calls, force sets pendingReload only while inProgress is false. Without force
        // nothing changes.
        if (force) {
            if (!isStarted.get()) {
                unit.pendingReload.set(true);
            }
            return true;
        }
        return true;
    }
}
