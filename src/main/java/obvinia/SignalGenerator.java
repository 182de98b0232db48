/*
 * Starts asynchronous signal generation for one ad type. collectSignals builds a fresh AdRequest,
 * wraps the collector group and the result in a SignalRequest, and passes a SignalCallback with
 * the signal key to QueryInfo.generate, which later reports back into the result.
 * collectSignalsDefault picks the key from the AdType ordinal first.
 */
package obvinia;

import android.content.Context;

import app.interstitial.AdType;
import app.requests.AdRequestBuilder;
import app.signals.BaseSignalCollector;
import app.signals.SignalRequest;
import app.signals.SignalResult;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;

public final class SignalGenerator extends BaseSignalCollector {
    /**
     * Must be set before any collect call, or building the request throws NullPointerException.
     */
    public AdRequestBuilder requestBuilder;

    @Override
    public final void collectSignals(Context context, String signalKey, AdType adType, a_2 collector, SignalResult result) {
        AdRequest request = this.requestBuilder.createBuilder().build();

        SignalRequest signalRequest = new SignalRequest<>(collector, result);
        SignalCallback signalCallback = new SignalCallback();
        signalCallback.signalKey = signalKey;
        signalCallback.holder = signalRequest;

        // Returns before the signal exists; the result is written only when signalCallback is
        // invoked.
        QueryInfo.generate(context, this.toAdFormat(adType), request, signalCallback);
    }

    @Override
    public final void collectSignalsDefault(Context context, AdType adType, a_2 collector, SignalResult result) {
        // Ordinals: 1 interstitial, 2 rewarded, 3 banner
        String signalKey = switch (adType.ordinal()) {
            case 1 -> "gmaScarBiddingInterstitialSignal";
            case 2 -> "gmaScarBiddingRewardedSignal";
            case 3 -> "gmaScarBiddingBannerSignal";
            // Any other ordinal, such as 0, gets an empty key and is still passed to
            // collectSignals.
            default -> "";
        };
        this.collectSignals(context, signalKey, adType, collector, result);
    }

    public final AdFormat toAdFormat(AdType adType) {
        // This uses the same ordinal mapping as collectSignalsDefault, so reordering AdType
        // constants changes both the key and the format.
        return switch (adType.ordinal()) {
            case 1 -> AdFormat.INTERSTITIAL;
            case 2 -> AdFormat.REWARDED;
            case 3 -> AdFormat.BANNER;
            // Ordinal 0 and any unmapped ordinal are requested as AdFormat.UNKNOWN.
            default -> AdFormat.UNKNOWN;
        };
    }
}
