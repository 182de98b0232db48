/*
 * Keeps at most one preloaded AdMob native ad, full-screen or regular as fixed at construction,
 * and hands it to an AdmobNativeAdPresenter on demand. loadAd resets the retry counter and calls
 * requestNativeAd, which passes a series of guards before starting an AdLoader. The loader's
 * callbacks go to an AdLoadedListener and an AdmobNativeAdListener bound to this provider, and
 * that listener clears the ad and loading mark on failure and reschedules requestNativeAd. showAd
 * gives the ad away and at once requests the next one.
 */
package app.ads2;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.perf.metrics.Trace;

import app.ads3.AdConfig2;
import app.ads3.AdFreshness;
import ads.AdManager;
import app.ads3.AdsTrackerRegistry;
import app.ads3.ActivityHolder;
import app.ads3.RetryCounter;
import app.ads4.AdSessionInfo;
import app.module.Logger;
import app.perf.PerfTraceFactory;
import app.video.AdLoadedListener;

public final class AdmobNativeAdProvider implements AdManager.NativeAdProvider {
    public static final Logger logger = new Logger(AdmobNativeAdProvider.class.getSimpleName());

    @NonNull
    public final AdManager adManager = AdManager.getInstance();

    @NonNull
    public final RetryCounter retryCounter = new RetryCounter();

    public final boolean isFullScreen;

    @Nullable
    public NativeAd nativeAd;

    @Nullable
    public AdmobNativeAdListener adListener;

    /**
     * loadTime is passed to AdFreshness in isAdReady. loadingStartTime holds the elapsedRealtime
     * value at which the current request started, and 0 means no request is in flight.
     */
    public long loadTime;
    public long loadingStartTime;

    @Nullable
    public Trace loadTrace;

    public AdmobNativeAdProvider(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    @Override
    public boolean isAdReady() {
        // A held ad counts as ready only while AdFreshness accepts its loadTime; a stale ad stays
        // in nativeAd but no longer stops a new request.
        return nativeAd != null && AdFreshness.isFresh(4, loadTime);
    }

    @Override
    public void pauseLoad() {
        logger.info("==> pauseLoadAd");
        retryCounter.reset();
    }

    @Override
    public void resumeLoad() {
        logger.info("==> resumeLoadAd");

        // A request counts as in flight for 60000 ms after it starts. One started at 100000 ms and
        // checked at 130000 ms is skipped; at 170000 ms a new load begins.
        if (isAdReady() || (loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 1000 * 60L)) {
            logger.info("Is ready or loading, no need to load ad");
            return;
        }

        loadAd();
    }

    @Override
    public void showAd(@NonNull AdManager.AdLoader2 adLoader2) {
        if (nativeAd == null) {
            return;
        }

        // Only an AdmobNativeAdPresenter can take the ad; for any other loader nothing changes and
        // the ad stays here.
        if (adLoader2 instanceof AdmobNativeAdPresenter) {
            ((AdmobNativeAdPresenter) adLoader2).setAd(nativeAd, null, adListener, isFullScreen);
            // Clearing both fields gives the presenter sole hold of the ad and its listener, and
            // makes isAdReady false so the following request is not skipped as already loaded.
            nativeAd = null;
            adListener = null;

            // Reload
            requestNativeAd();
        }
    }

    @Override
    public void loadAd() {
        retryCounter.reset();
        requestNativeAd();
    }

    public void requestNativeAd() {
        logger.info("==> doLoadAd, retriedTimes: " + retryCounter.retryCount + ", isFullScreen: " + isFullScreen);

        final AdConfig2 config = adManager.config;
        if (config == null) {
            return;
        }

        final String nativeAdUnitId = isFullScreen ? config.nativeFullScreenAdUnitId : config.nativeAdUnitId;
        if (TextUtils.isEmpty(nativeAdUnitId)) {
            logger.info("NativeAdUnitId is empty, do not load");
            return;
        }

        if (isAdReady()) {
            logger.info("Skip loading, already loaded");
            return;
        }

        if (loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 1000 * 60L) {
            logger.info("Skip loading, already loading");
            return;
        }

        if (!config.allowBackground && !AdsTrackerRegistry.isForeground()) {
            logger.info("Skip loading, not foreground");
            return;
        }

        if (!adManager.segmentTracker.shouldLoad()) {
            logger.info("Skip loading, should not load");
            return;
        }

        final Activity activity = ActivityHolder.get().activity;
        if (activity == null) {
            logger.info("HeldActivity is empty, do not load");
            return;
        }

        // The in-flight mark is set only after every guard has passed, so a skipped call leaves an
        // earlier request's window untouched.
        loadingStartTime = SystemClock.elapsedRealtime();

        // Each request gets a new listener with no sessionInfo, so its events are not broadcast
        // until a presenter sets one.
        final AdmobNativeAdListener nativeAdListener = new AdmobNativeAdListener(this);
        final NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        if (isFullScreen) {
            int mediaAspectRatio = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY;
            // The configured aspect ratio is only used on the first attempt
            if (retryCounter.retryCount <= 0 && config.mediaAspectRatio > 0) {
                mediaAspectRatio = config.mediaAspectRatio;
            }
            adOptionsBuilder.setMediaAspectRatio(mediaAspectRatio);
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            adOptionsBuilder.setVideoOptions(videoOptions);
            adOptionsBuilder.setAdChoicesPlacement(config.adChoicesPlacement);
        }

        final AdLoader adLoader = new AdLoader.Builder(activity, nativeAdUnitId)
                .forNativeAd(new AdLoadedListener(this, nativeAdListener))
                .withAdListener(nativeAdListener)
                .withNativeAdOptions(adOptionsBuilder.build())
                .build();

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdUtils.applyRequestOptions(adRequestBuilder);
        adLoader.loadAd(adRequestBuilder.build());

        PerfTraceFactory.getInstance();
        this.loadTrace = PerfTraceFactory.createTrace("AdmobNativeAdLoad");
        loadTrace.start();
    }

    /**
     * The presenter's listener slot uses this type so that the session info set at show time
     * travels with the SDK callbacks.
     */
    public static class NativeAdListenerBase extends AdListener {
        @Nullable
        public AdSessionInfo sessionInfo = null;
    }
}
