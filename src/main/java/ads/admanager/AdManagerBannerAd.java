package ads.admanager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;

import app.ads.convert.AdErrorInfo;

import ads.network.AbstractBannerAd;
import ads.network.AdLoader2;
import ads.network.AdRequest;
import ads.network.BannerEvents;

/**
 * Wrapper for Google Ad Manager Banner Ads.
 * <p>
 * Manages the lifecycle of an {@link AdManagerAdView} including loading, destroying
 * and exposing the view. It adapts the GAM-specific {@link AdListener} to the generic
 * {@link BannerEvents}.
 * </p>
 *
 */
public final class AdManagerBannerAd extends AbstractBannerAd {

    /**
     * The GAM banner view.
     */
    @Nullable
    public AdManagerAdView adView;

    /**
     * The size of the banner ad (e.g., 320x50, 300x250).
     */
    public final AdSize    adSize;

    /**
     * Constructs a new {@code AdManagerBannerAd}.
     *
     * @param loaderSession The current loading session.
     * @param adFormat      The ad format type.
     * @param adRequest     The generic ad request parameters.
     * @param gadSize       The size of the banner.
     */
    public AdManagerBannerAd(@NonNull AdLoader2 loaderSession, @NonNull AdsFormat adFormat, @NonNull AdRequest adRequest, @NonNull AdSize gadSize) {
        super(loaderSession, adFormat, adRequest);
        // The size is fixed at construction, and every load uses it.
        this.adSize = gadSize;
    }

    /**
     * Destroys the ad view and releases resources.
     */
    @Override
    public void destroy() {

        // Once the view is cleared, more calls do nothing.
        if (null != adView) {

            adView.destroy();
            adView = null;
        }
    }

    /**
     * Creates and loads the banner view.
     *
     * @param context  The application or activity context.
     * @param callback The loading callback to receive load status.
     */
    @Override
    public void load(@NonNull Context context, @NonNull AdLoader2.Loader.Callback callback) {

        // Create the banner view
        adView = new AdManagerAdView(context);
        // Every load creates a new view, and the field then refers only to that one. The view
        // fills its parent, while the ad keeps adSize inside it.
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setAdUnitId(this.adRequest.adUnitId);
        adView.setAdListener(new BannerAdListener(this, callback));
        // Ad unit, listener and size are all set before loadAd; GAM needs the unit and size in
        // place before loading.
        adView.setAdSize(this.adSize);

        // Load
        adView.loadAd(AdManagerRequestBuilder.build(this.loaderSession, this.adRequest));
    }

    // region getter

    @Override
    @Nullable
    public AdManagerAdView getAdView() {
        // Null before the first load and after destroy.
        return this.adView;
    }

    // endregion

    /**
     * Listener implementation to handle GAM ad lifecycle events.
     * <p>
     * Bridges GAM-specific callbacks to {@link AbstractBannerAd} methods.
     * </p>
     */
    public static final class BannerAdListener extends AdListener {

        @NonNull
        public final AdManagerBannerAd      owner;
        @NonNull
        public final AdLoader2.Loader.Callback callback;

        /**
         * Constructs the listener.
         *
         * @param owner    The pertinent {@link AdManagerBannerAd} instance.
         * @param callback The loading callback to receive load status.
         */
        public BannerAdListener(@NonNull AdManagerBannerAd owner,
                                @NonNull AdLoader2.Loader.Callback callback) {
            super();
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onAdClicked() {

            // With no events receiver set, the click is dropped.
            BannerEvents adEvents = owner.getAdEvents();
            if (null != adEvents) {
                adEvents.onAdClicked();
            }
        }

        /**
         * Close and open are not forwarded to anyone.
         */
        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {

            AdErrorInfo admanagerAdErrorInfo = new AdErrorInfo(AdErrorInfo.LOAD_FAILED,
                    loadAdError.getCode(), loadAdError.getMessage());

            // The loader callback is told only that loading failed; it receives no code or
            // message.
            this.callback.onLoadFailed();
        }

        @Override
        public void onAdImpression() {

            BannerEvents adEvents = owner.getAdEvents();
            if (null != adEvents) {
                adEvents.onAdImpression();
            }
        }

        @Override
        public void onAdLoaded() {

            // The ad is marked loaded before the loader is notified, so the loaded state already
            // holds inside onLoaded.
            owner.markLoaded();
            callback.onLoaded();
        }

        @Override
        public void onAdOpened() {

        }
    }
}
