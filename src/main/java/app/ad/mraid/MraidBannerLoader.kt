/*
 * Builds an inline MRAID view from the request settings, hands it to the adapter and starts
 * loading the creative markup; the adapter posts this Runnable to the main thread. Any Throwable,
 * errors included, is logged and reported to the banner callback as a load failure, so nothing
 * escapes run.
 */
package app.ad.mraid

import android.content.Context
import app.ad.core.AdLogger
import app.ad.unified.BannerAdCallback
import app.ads.convert.ErrorConverter
import app.mraid.MraidAdView
import app.mraid.MraidType

class MraidBannerLoader(
    val owner: MraidRequestParams,
    val callback: BannerAdCallback,
    val adapter: MraidNetworkAdapter,
    val context: Context,
    val creativeAdm: String
) : Runnable {
    override fun run() {
        try {
            val mraidBanner = MraidAdView(
                context, MraidAdView.Builder(MraidType.INLINE).apply {
                    showTimeoutSeconds = owner.placementType
                    visibilityPercent = owner.visibilityPercent
                    adListener = MraidAdListener(callback)
                    // Null unless the request asked for preloading.
                    loader = adapter.mraidLoader
                }
            )
            // The adapter must hold the view before loading starts
            adapter.mraidBanner = mraidBanner
            mraidBanner.load(creativeAdm)
        } catch (t: Throwable) {
            AdLogger.log(t)
            callback.onAdLoadFailed(
                ErrorConverter.create(
                    "Exception loading MRAID banner object",
                    t
                )
            )
        }
    }
}
