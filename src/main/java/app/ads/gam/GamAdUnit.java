/*
 * Connects one network ad unit to an ad that GamNetwork has already reserved in its shared state.
 * loadAd wraps the listener in a LoadCallback, looks up the reserved ad and either adopts it or
 * reports failure. destroy drops the callback and releases the adopted ad. Between those calls the
 * ad is held in the ad field inherited from BaseGamAd.
 */
package app.ads.gam;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.convert.AdError;
import logging.AdLog;
import messages.AdUnitMessage;

import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdUnit;

import java.lang.ref.WeakReference;

public final class GamAdUnit extends BaseGamAd {
    @Nullable
    public LoadCallback callback;

    public GamAdUnit(GamNetwork network) {
        super(network);
    }

    @Override
    public final void loadAd(@NonNull ContextProvider contextProvider,
                             @NonNull j30.c_2 callback,
                             @NonNull j30.d_2 params,
                             @NonNull j30.k_2 adapter,
                             @NonNull NetworkAdUnit networkAdUnit) throws Throwable {
        j30.i_2 listener = (j30.i_2) callback;
        j30.j_2 requestParams = (j30.j_2) params;

        // The wrapper is stored before the lookup, so getCallback returns it even when the load
        // fails below.
        LoadCallback callbackWrapper = new LoadCallback(listener, this);
        this.callback = callbackWrapper;

        GamNetwork network = (GamNetwork) this.network;
        LoadLastVisitTask unit = network.sharedState.findReserved(networkAdUnit);
        // With no reserved ad there is nothing to release, so reportFailure gets a null task and
        // only forwards the error.
        if (unit == null) {
            AdLog.log(
                network.logger,
                new AdUnitMessage(networkAdUnit, 1)
            );
            GamNetwork.reportFailure(callbackWrapper, null, AdError.create(
                "Can't find reserved InternalAd by NetworkAdUnit"));
        }
        else if (unit instanceof GamInternalAd) {
            // The ad holds the callback only weakly, so the ad alone does not keep this wrapper
            // reachable.
            unit.callbackRef = new WeakReference(callbackWrapper);
            super.ad = (GamInternalAd) unit;
            listener.onAdLoaded();
        }
        else {
            // A reserved ad of another type is released through reportFailure rather than adopted.
            GamNetwork.reportFailure(callbackWrapper, unit, AdError.create(
                "InternalAd object has an incompatible ad type"));
        }
    }

    @Override
    public final void destroy() {
        callback = null;
        LoadLastVisitTask unit = super.ad;
        if (unit != null) {
            // The release flag is true once the state's ordinal reaches 4 or more.
            boolean isContinued = unit.state.ordinal() >= 4;
            unit.release(isContinued);
            // Clearing the field makes a second destroy call a no-op.
            super.ad = null;
        }
    }

    @Override
    @Nullable
    public final AdCallback getCallback() {
        return callback;
    }

    public static final class LoadCallback extends CallbackHolder<GamInternalAd> implements AdCallback {
        public LoadCallback(
            j30.i_2 listener,
            BaseGamAd adUnit
        ) {
            super(listener, adUnit);
        }
    }
}
