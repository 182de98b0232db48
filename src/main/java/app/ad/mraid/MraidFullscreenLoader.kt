/*
 * Builds a fullscreen MRAID view from the request settings, wraps it in an MraidInterstitial that
 * the owning adapter keeps, and starts loading the creative markup. The interstitial's listener is
 * set while the builder is configured, before its mraidListener becomes the view's ad listener.
 * The view is attached to the interstitial, and the interstitial is stored on the owner, before
 * load is called. Any Throwable is logged and reported to the fullscreen callback as a load
 * failure.
 */
package app.ad.mraid

import android.content.Context
import app.ad.core.AdLogger
import app.ad.unified.FullscreenAdCallback
import app.ads.convert.ErrorConverter
import app.mraid.MraidAdView
import app.mraid.MraidInterstitial
import app.mraid.MraidType

class MraidFullscreenLoader(
    val owner: MraidFullscreenAdapter,
    val params: MraidRequestParams,
    val context: Context,
    val callback: FullscreenAdCallback,
    val creativeAdm: String
) : Runnable {
    override fun run() {
        try {
            var fullscreenListener = MraidInterstitial()
            val adView = MraidAdView(
                context, MraidAdView.Builder(MraidType.INTERSTITIAL)
                    .apply {
                        showTimeoutSeconds = params.placementType
                        visibilityPercent = params.visibilityPercent
                        viewOptions = params.viewOptions
                        backButtonDuration = params.backButtonDuration
                        // This runs inside the builder block, so the listener is set before
                        // mraidListener is read at the end of the block.
                        fullscreenListener.listener = MraidFullscreenListener(
                            context, callback, owner.mraidLoader
                        )
                        countDownStyle = params.countDownStyle
                        mediaConfig = params.mediaConfig
                        showCloseDelay = params.showCloseDelay
                        showCloseDuration = params.showCloseDuration
                        showProgressStyle = params.showProgressStyle
                        progressStyle = params.progressStyle
                        webView = params.webView
                        // Always on, whatever the request says.
                        allowLocationServices = true
                        loader = owner.mraidLoader
                        adListener = fullscreenListener.mraidListener
                    }
            )
            fullscreenListener.adView = adView
            owner.mraidInterstitial = fullscreenListener
            adView.load(creativeAdm)
        } catch (t: Throwable) {
            AdLogger.log(t)
            callback.onAdLoadFailed(
                ErrorConverter.create(
                    "Exception loading MRAID fullscreen object",
                    t
                )
            )
        }
    }

}
