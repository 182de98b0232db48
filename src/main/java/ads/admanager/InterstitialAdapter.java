package ads.admanager;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import io.bidmachine.AdsFormat;

import app.ads.convert.AdErrorInfo;

import ads.network.AbstractInterstitialAd;
import ads.network.AdEvents;
import ads.network.AdLoader2;
import ads.network.AdRequest;
import ads.network.FullScreenListener;

/**
 * Wrapper for Google Ad Manager Interstitial Ads.
 * <p>
 * Handles loading and displaying GAM interstitial ads, bridging them to the
 * generic ad framework lifecycle.
 *
 */
public final class InterstitialAdapter extends AbstractInterstitialAd {

    // region FIELD

    /**
     * The underlying GAM interstitial ad object.
     */
    @Nullable
    public AdManagerInterstitialAd interstitialAd;

    // endregion

    // region CONSTRUCTOR

    /**
     * Constructs a new {@code InterstitialAdapter}.
     *
     * @param loaderSession The current loading session.
     * @param adFormat      The ad format type.
     * @param adRequest     The generic ad request parameters.
     */
    public InterstitialAdapter(@NonNull AdLoader2 loaderSession, @NonNull AdsFormat adFormat, @NonNull AdRequest adRequest) {
        // Takes no extra state; the ad object arrives later through InterstitialLoadCallback.
        super(loaderSession,adFormat,adRequest);
    }
    // endregion

    // region IMPL

    /**
     * Releases the interstitial ad object.
     */
    @Override
    public void destroy() {

        // Detaching the callback stops a released ad from sending events to the old listener. Once
        // the ad is cleared, more calls do nothing.
        if (null != this.interstitialAd) {

            this.interstitialAd.setFullScreenContentCallback(null);
            this.interstitialAd = null;
        }
    }

    /**
     * Loads the interstitial ad using the GAM SDK.
     *
     * @param context  The context to load the ad in.
     * @param callback The loading callback to receive load status.
     */
    @Override
    public void load(@NonNull Context context, @NonNull final AdLoader2.Loader.Callback callback) {

        AdRequest adRequest = this.adRequest;
        AdManagerAdRequest admanagerAdRequest = AdManagerRequestBuilder.build(this.loaderSession, adRequest);
        // Loading is asynchronous. The result comes back through InterstitialLoadCallback, which
        // stores the ad on this wrapper.
        AdManagerInterstitialAd.load(context,
                adRequest.adUnitId,
                admanagerAdRequest,
                new InterstitialLoadCallback(this,callback));
    }

    /**
     * Shows the interstitial ad.
     * <p>
     * Checks if the ad is loaded before showing. If not, sends an error event.
     * </p>
     *
     * @param activity      The activity to host the ad (parent activity).
     * @param listener      The listener for fullscreen callbacks.
     */
    @Override
    public void show(@NonNull Activity activity, @NonNull FullScreenListener listener) {

        // interstitialAd is set only by a successful load and cleared by destroy. A show without
        // it reports an internal error to the listener instead of throwing.
        if(null!=this.interstitialAd) {

            // A new callback wrapper is attached before every show, so events from this showing go
            // to the listener given now.
            this.interstitialAd.setFullScreenContentCallback(new FullScreenCallback(listener));
            this.interstitialAd.show(activity);
        }else{

            // The listener must be an AdEvents for the cast below.
            AdErrorInfo error = AdErrorInfo.internalError("InternalGAM interstitial object is null or not loaded");
            ((AdEvents) listener).onAdShowFailed(error);
        }
    }

    // endregion

    /**
     * Callback for GAM interstitial load events.
     */
    public static final class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {

        @NonNull
        public final InterstitialAdapter owner;
        @NonNull
        public final AdLoader2.Loader.Callback callback;

        /**
         * Constructs a new {@code InterstitialLoadCallback}.
         *
         * @param owner    The pertinent {@link InterstitialAdapter} instance.
         * @param callback The callback to report load events.
         */
        public InterstitialLoadCallback(@NonNull InterstitialAdapter owner, @NonNull AdLoader2.Loader.Callback callback) {
            super();
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            AdErrorInfo admanagerAdErrorInfo = new AdErrorInfo(AdErrorInfo.LOAD_FAILED,
                    loadAdError.getCode(), loadAdError.getMessage());


            // On failure, owner.interstitialAd is left unchanged.
            this.callback.onLoadFailed();
        }

        @Override
        public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {

            // Stored before markLoaded and onLoaded, so show can succeed as soon as the loader is
            // notified.
            this.owner.interstitialAd = interstitialAd;
            this.owner.markLoaded();

            this.callback.onLoaded();
        }
    }
}
