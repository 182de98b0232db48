package ads.admanager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.convert.AdErrorInfo;

import ads.lifecycle.AdLifecycle;

import ads.network.AdEvents;
import ads.network.FullScreenListener;

/**
 * Adapter to bridge Google Ad Manager's {@link FullScreenContentCallback}
 * to the generic {@link FullScreenListener}.
 * <p>
 * Used by fullscreen ad wrappers such as {@link InterstitialAdapter} to forward
 * fullscreen ad events.
 * </p>
 *
 */
public final class FullScreenCallback extends FullScreenContentCallback {

    /**
     * The generic listener to receive events.
     */
    public final FullScreenListener listener;

    /**
     * Constructor.
     *
     * @param listener The listener for fullscreen callbacks.
     */
    public FullScreenCallback(@NonNull FullScreenListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * Each callback casts the listener to AdEvents, so the listener passed in must be an AdEvents
     * or a ClassCastException follows.
     */
    @Override
    public void onAdClicked() {
        ((AdEvents) listener).onAdClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // events.callback must be an AdLifecycle. Finished is always reported before closed.
        AdEvents events = (AdEvents) listener;
        ((AdLifecycle) events.callback).onAdFinished();
        ((AdLifecycle) events.callback).onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Keeps GAM's own error code and message, tagged as a show failure.
        AdErrorInfo error = new AdErrorInfo(AdErrorInfo.SHOW_FAILED, adError.getCode(), adError.getMessage());
        ((AdEvents) listener).onAdShowFailed(error);
    }

    @Override
    public void onAdImpression() {
        ((AdEvents) listener).onAdImpression();
    }
}
