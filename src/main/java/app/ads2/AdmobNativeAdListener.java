/*
 * Relays native ad SDK events for one load of AdmobNativeAdProvider. Clicks, closes and
 * impressions go to every listener in AdEventHub, tagged as full-screen or regular native
 * according to the provider. A failed load clears the provider's ad and loading mark, then
 * schedules another request through its retry counter. Events are broadcast only after a presenter
 * has set sessionInfo with a non-empty zoneId, so events that arrive before the ad is shown are
 * only logged.
 */
package app.ads2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.media2.LogUtil;
import app.ads.core.AdEventHub;
import app.ads3.AdEventListener;
import adformat.AdFormat2;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public final class AdmobNativeAdListener extends AdmobNativeAdProvider.NativeAdListenerBase {
    @NonNull
    public final AdmobNativeAdProvider provider;

    public AdmobNativeAdListener(@NonNull AdmobNativeAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdClicked() {
        AdmobNativeAdProvider.logger.info("==> onAdClicked");

        if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.zoneId)) {
            for (AdEventListener i : AdEventHub.instance.listeners) {
                i.onAdClicked(provider.isFullScreen ? AdFormat2.FullScreenNative : AdFormat2.Native, sessionInfo);
            }
        }
    }

    @Override
    public void onAdClosed() {
        AdmobNativeAdProvider.logger.info("==> onAdClosed");

        if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.zoneId)) {
            for (AdEventListener i : AdEventHub.instance.listeners) {
                i.onAdClosed(provider.isFullScreen ? AdFormat2.FullScreenNative : AdFormat2.Native, sessionInfo);
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdmobNativeAdProvider.logger.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage() + ", isFullScreen: " + provider.isFullScreen, null);
        // Resetting loadingStartTime to 0 ends the provider's one-minute in-flight window, so the
        // scheduled requestNativeAd is not skipped as already loading. The retry calls
        // requestNativeAd rather than loadAd, so the counter is not reset.
        provider.nativeAd = null;
        provider.loadingStartTime = 0;
        provider.retryCounter.schedule(() -> {
            provider.requestNativeAd();
        });
    }

    @Override
    public void onAdImpression() {
        // This reads whatever the provider holds now. Once showAd has handed the ad to a presenter
        // the field is cleared, so the log can show "null" unless a later load has refilled it.
        final NativeAd nativeAd = provider.nativeAd;
        LogUtil.logWithSource("==> onAdImpression, ad source name: ", nativeAd == null ? "null" : AdUtils.getAdSourceName(nativeAd.getResponseInfo()), AdmobNativeAdProvider.logger);

        if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.zoneId)) {
            for (AdEventListener i : AdEventHub.instance.listeners) {
                i.onAdShown(provider.isFullScreen ? AdFormat2.FullScreenNative : AdFormat2.Native, sessionInfo);
            }
        }
    }
}
