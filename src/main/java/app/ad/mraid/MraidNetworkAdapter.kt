/*
 * Serves a banner by validating the mediation request, optionally preparing the creative through a
 * CreativeLoader, then posting an MraidBannerLoader to the main thread, which builds the view and
 * stores it in mraidBanner. mraidLoader exists only for preloaded creatives and decides how
 * destroy releases resources: through a background release task, or by destroying the view
 * directly. onShown fires the loader's trigger at most once, and show displays the banner only on
 * its first call.
 */
package app.ad.mraid

import android.os.Handler
import android.os.Looper
import app.ad.config.PlacementType
import app.ad.core.AdLogger
import app.ad.core.BackgroundExecutor
import app.ad.core.BidMachineSource
import app.ad.creative.CreativeLoader
import app.ad.creative.CreativeReleaseTask
import app.ad.creative.CreativeTriggerTask
import app.ad.unified.BannerAd
import app.ad.unified.BannerAdCallback
import app.ad.unified.BannerAdParams
import app.ad.unified.BaseCallback
import app.ad.unified.BaseParams
import app.ad.unified.MediationParams
import app.ad.util.MainThreadDispatcher
import app.mraid.MraidAdView
import io.bidmachine.ContextProvider
import io.bidmachine.NetworkAdUnit
import io.bidmachine.RendererConfiguration
import java.util.concurrent.atomic.AtomicBoolean

class MraidNetworkAdapter : BannerAd() {

    var mraidBanner: MraidAdView? = null
    var mraidLoader: CreativeLoader? = null
    /**
     * Set by the first show call, which makes later show calls do nothing.
     */
    val destroyed = AtomicBoolean(false)

    override fun load(
        contextProvider: ContextProvider,
        callback: BaseCallback,
        params: BaseParams,
        serverParams: MediationParams,
        networkAdUnit: NetworkAdUnit
    ) {
        // Both casts throw ClassCastException when the caller passes non-banner types.
        val bannerCallback = callback as BannerAdCallback
        val bannerParams = params as BannerAdParams
        val requestParams = MraidRequestParams(serverParams)
        // Only a request that passes validate goes on; otherwise nothing is posted. checkNotNull
        // then throws if the markup is still null.
        if (requestParams.validate(bannerCallback)) {
            val creativeData = checkNotNull(requestParams.creativeAdm)
            bannerCallback.setVisibilitySource(
                if (requestParams.placementType == PlacementType.FullLoad) {
                    BidMachineSource.BidMachine
                } else {
                    BidMachineSource.All
                }
            )
            val context = contextProvider.getApplicationContext()
            var creativeAdm = creativeData
            // With preload, the loader is kept for release and trigger, and the markup passed on
            // is the one it prepares.
            if (requestParams.preload) {
                CreativeLoader(true).also {
                    mraidLoader = it
                    creativeAdm = it.prepare(creativeAdm)
                }
            }
            MainThreadDispatcher.post(
                MraidBannerLoader(
                    requestParams,
                    bannerCallback,
                    this,
                    context,
                    creativeAdm
                )
            )
        }
    }

    override fun destroy() {
        val mraidLoader = mraidLoader
        if (mraidLoader != null) {
            val listener = AdapterListener(this, 0)
            // The release result is delivered on the calling thread's looper, or on the main
            // looper when that thread has none.
            val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
            BackgroundExecutor.execute(
                CreativeReleaseTask(
                    mraidLoader,
                    listener,
                    handler
                )
            )
            this.mraidLoader = null
        } else {
            try {
                mraidBanner?.destroy()
            } catch (t: Throwable) {
                AdLogger.log(t)
            }
            mraidBanner = null
        }
    }

    override fun onShown() {
        val loader = mraidLoader
        // compareAndSet lets only the first onShown per loader schedule the trigger task.
        if (loader != null && loader.triggered.compareAndSet(false, true)) {
            BackgroundExecutor.execute(CreativeTriggerTask(loader))
        }
    }

    override fun updateConsent(subjectToGDPR: Boolean) {
        MainThreadDispatcher.post(ConsentTask(this, subjectToGDPR))
    }

    override fun show(rendererConfiguration: RendererConfiguration?) {
        if (destroyed.compareAndSet(false, true)) {
            mraidBanner?.show(null)
        }
    }
}
