/*
 * Runs one pass of a server-configured ad-unit waterfall. Units are polled in order from a queue,
 * and each is scheduled after its delay and then loaded. ResultListener takes each outcome,
 * records a result proto, updates the shared price-bounded cache and schedules the next unit. When
 * the queue empties or scheduling is refused, finishLoad builds a Waterfall.Result from every
 * recorded unit result plus the cached units of the same format, and posts it to the waterfall's
 * refresh URL. The started flag keeps run from beginning a second pass until finishLoad clears it,
 * and cache changes happen under cacheHolder.lock.
 */
package app.ads.gam

import ads.adapter.AdAdapter
import android.content.Context
import android.text.TextUtils
import com.explorestack.protobuf.StringValue
import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Value
import common.CLog
import common.NetworkRequest
import common.UrlUtils
import convert.ErrorInfo
import app.ads.convert.NamedObject
import convert.ProtoConverter
import io.bidmachine.AdsFormat
import io.bidmachine.ExtraParamsManager
import io.bidmachine.TrackEventType
import io.bidmachine.ads.networks.gam_dynamic.GAMAdapter
import io.bidmachine.protobuf.Waterfall
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import tracking.TrackEvent
import tracking.TrackParams
import tracking.Tracker

/**
 * Copies its constructor arguments into fields; pendingUnits is a new concurrent queue seeded from
 * adUnits, so polling it does not consume the caller's LinkedList.
 */
class GamWaterfallLoader(
    context: Context,
    adapter: GAMAdapter.a_2,
    adFormat: AdsFormat,
    adTypeConfig: AdAdapter,
    listenerHolder: ListenerHolder,
    cacheHolder: CacheHolder,
    eventTracker: WaterfallTracker,
    scheduler: DetectCallback,
    waterfallId: String?,
    adUnits: LinkedList<Waterfall.Configuration.AdUnit>,
    cacheLimit: Int,
    waterfallCallback: DynamicWaterfall.WaterfallCallback
) : Runnable {

    inner class AdUnitCallback : AdUnitEventListener

    /**
     * Receives the final outcome of one AdUnitEntry load; both handlers end by calling
     * loadNextUnit, so one of them has to fire for each unit or the chain stops.
     */
    inner class ResultListener {
        /**
         * Tracks load finish and win, records a success result, then tries to place the entry in
         * the shared cache, whose size per format is capped at cacheLimit.
         */
        fun onAdAuctionWin(adUnitEntry: AdUnitEntry, waterfallInfo: PriceInfo?) {
            sendTrackEvent(
                TrackEventType.AdUnitLoadFinish,
                adUnitEntry.unit,
                adUnitEntry,
                null
            )
            sendTrackEvent(
                TrackEventType.AdUnitWin,
                adUnitEntry.unit,
                adUnitEntry,
                null
            )
            addAdUnitResult(
                adUnitEntry.unit,
                Waterfall.Result.AdUnit.Status.STATUS_SUCCESS,
                waterfallInfo,
                null
            )
            // Both are set inside the lock but acted on after it, so tracking and setDone run
            // without holding cacheHolder.lock.
            var cheapUnitToRemove: AdUnitEntry? = null
            var notCached = false
            synchronized(cacheHolder.lock) {
                val adsFormat = adUnitEntry.adFormat
                // When the format's cache is full, the cheapest cached unit is evicted only if its
                // price is not above the new unit's; e.g. with cacheLimit 2 and cached prices 1.0
                // and 3.0, a new unit at 2.0 evicts the 1.0 unit, while a new unit at 0.5 is left
                // out of the cache.
                if (cacheHolder.countFor(adsFormat) >= cacheLimit) {
                    val cheapUnit =
                        cacheHolder.cheapest(adsFormat)
                    if (cheapUnit != null && cheapUnit.unit.price <= adUnitEntry.unit.price) {
                        CLog.d(cacheHolder.tag) { "Remove auction: $cheapUnit" }
                        cacheHolder.remove(cheapUnit)
                        cheapUnitToRemove = cheapUnit
                    } else {
                        // Cache is full and its cheapest unit costs more: the new unit is not cached
                        notCached = true
                        // Leaves only the synchronized block and skips enqueue; the rest of the
                        // method still runs.
                        return@synchronized
                    }
                }
                cacheHolder.enqueue(adUnitEntry)
            }
            cheapUnitToRemove?.let {
                sendTrackEvent(
                    TrackEventType.AdUnitCheapestDequeued,
                    it.unit,
                    it,
                    null
                )
                // setDone gets true only when the entry's state ordinal is at least 4; entries
                // leaving this loader are marked done with this same test.
                it.setDone(it.state.ordinal >= 4)
            }
            if (notCached) {
                adUnitEntry.setDone(adUnitEntry.state.ordinal >= 4)
            }
            // A win resets the failure count and sets hasLoadedAd, so the check in finishLoad does
            // not increment failureCount.
            waterfallCallback.hasLoadedAd.set(true)
            waterfallCallback.waterfall.failureCount.set(0)
            // No extra delay follows a win: only the next unit's sleepTimeBefore applies.
            loadNextUnit(null)
        }

        /**
         * Failure path: the entry is tracked as a loss, recorded with its error and marked done,
         * and is never cached.
         */
        fun onAdAuctionError(adUnitEntry: AdUnitEntry, errorInfo: ErrorInfo) {
            sendTrackEvent(
                TrackEventType.AdUnitLoadFinish,
                adUnitEntry.unit,
                adUnitEntry,
                errorInfo
            )
            sendTrackEvent(
                TrackEventType.AdUnitLoss,
                adUnitEntry.unit,
                adUnitEntry,
                null
            )
            addAdUnitResult(
                adUnitEntry.unit,
                Waterfall.Result.AdUnit.Status.STATUS_ERROR,
                null,
                errorInfo
            )
            adUnitEntry.setDone(adUnitEntry.state.ordinal >= 4)
            // The failed unit's sleepTimeAfter is carried into the next unit's delay; e.g.
            // sleepTimeAfter 500 and a next sleepTimeBefore of 200 give a 700 ms wait in
            // loadNextUnit.
            val sleepTimeAfter =
                if (adUnitEntry.unit.hasSleepTimeAfter()) adUnitEntry.unit.sleepTimeAfter else null
            loadNextUnit(sleepTimeAfter?.value?.toLong() ?: 0L)
        }
    }

    val logger = NamedObject("GAMDynamicWaterfallLoader")
    val context: Context
    val adapter: NetworkConfig
    val adFormat: AdsFormat
    val adTypeConfig: AdAdapter
    /**
     * Per-unit results in completion order; finishLoad sends all of them.
     */
    val resultUnits: ConcurrentLinkedQueue<Waterfall.Result.AdUnit>
    val waterfallId: String?
    val cacheHolder: CacheHolder
    val listenerHolder: ListenerSource
    /**
     * Units not yet scheduled, taken from the head by loadNextUnit.
     */
    val pendingUnits: ConcurrentLinkedQueue<Waterfall.Configuration.AdUnit>
    val scheduler: Scheduler
    /**
     * Maximum number of cached entries per ad format, checked in onAdAuctionWin.
     */
    val cacheLimit: Int
    val waterfallCallback: DynamicWaterfall.WaterfallCallback
    val eventTracker: AdEventTracker
    /**
     * Keeps run from starting a second pass until finishLoad resets it.
     */
    val started = AtomicBoolean(false)

    init {
        // Only the application context is kept, so the loader does not hold a reference to an
        // Activity.
        this.context = context.applicationContext
        this.adapter = adapter
        this.adFormat = adFormat
        this.adTypeConfig = adTypeConfig
        this.listenerHolder = listenerHolder
        this.cacheHolder = cacheHolder
        this.eventTracker = eventTracker
        this.scheduler = scheduler
        this.waterfallId = waterfallId
        pendingUnits = ConcurrentLinkedQueue(adUnits)
        resultUnits = ConcurrentLinkedQueue()
        this.cacheLimit = cacheLimit
        this.waterfallCallback = waterfallCallback
    }

    /**
     * Ends the pass: clears started and the waterfall's isLoading, counts a failure if no unit
     * won, then posts the result to refreshUrl.
     */
    fun finishLoad() {
        CLog.d(this.logger) { "Finish load waterfall" }
        sendTrackEvent(
            TrackEventType.WaterfallLoadFinish,
            null,
            null,
            null
        )
        started.set(false)
        val dynamicWaterfall = waterfallCallback.waterfall
        dynamicWaterfall.isLoading.set(false)
        if (!waterfallCallback.hasLoadedAd.get()) {
            dynamicWaterfall.failureCount.incrementAndGet()
        }
        CLog.d(dynamicWaterfall.logger) { "Waterfall load finished" }
        val refreshUrl = dynamicWaterfall.refreshUrl
        // A missing, empty or invalid refreshUrl fails the waterfall and sends no result; isEmpty
        // has already ruled out null before the !! is reached.
        if (TextUtils.isEmpty(refreshUrl) || !UrlUtils.isValidUrl(
                refreshUrl!!
            )
        ) {
            dynamicWaterfall.fail("Request next waterfall failed (refreshUrl is null or empty or incorrect)")
            return
        }
        // The result carries the remote name of the waterfall's format and every unit result
        // gathered in resultUnits during this pass.
        val resultBuilder =
            Waterfall.Result.newBuilder()
                .setFormat(StringValue.newBuilder().setValue(dynamicWaterfall.adFormat.remoteName).build())
                .addAllAdUnitResults(resultUnits)
        val nextWaterfallId = dynamicWaterfall.waterfallId
        if (nextWaterfallId != null) {
            resultBuilder.setWaterfallId(nextWaterfallId)
        }
        val waterfallCache = dynamicWaterfall.cacheHolder
        val waterfallFormat = dynamicWaterfall.adFormat
        val resultCachedUnits = mutableListOf<Waterfall.Result.CachedAdUnit>()
        // Reads the cached units of this format while holding the cache lock, so an eviction in
        // onAdAuctionWin cannot change the entries during the read; the frozen flag comes from the
        // cache holder.
        synchronized(waterfallCache.lock) {
            waterfallCache.entries.filter { t ->
                t.adFormat == waterfallFormat
            }.forEach { t ->
                val unit = t.unit
                val cachedAdBuilder = Waterfall.Result.CachedAdUnit.newBuilder()
                    .setPrice(unit.price)
                    .setFrozen(waterfallCache.isFrozen(t))
                if (unit.adUnitId != null){
                    cachedAdBuilder.setAdUnitId(unit.adUnitId)
                }
                if (unit.serverParams != null){
                    cachedAdBuilder.setServerParams(unit.serverParams)
                }
                val priceInfo = t.priceInfo
                if (priceInfo != null){
                    if (priceInfo.price != null){
                        cachedAdBuilder.setEstimatedPrice(priceInfo.price)
                    }
                    val reason = priceInfo.reason
                    // An empty reason counts as absent and leaves adResponse unset.
                    if (reason != null && !TextUtils.isEmpty(reason)){
                        cachedAdBuilder.setAdResponse(com.explorestack.protobuf.StringValue.newBuilder().setValue(reason).build())
                    }
                }
                val cachedAdUnit = cachedAdBuilder.build()
                resultCachedUnits.add(cachedAdUnit)
            }
        }
        // The cached-unit list is added only when at least one cached unit of this format exists.
        if (resultCachedUnits.isNotEmpty()) resultBuilder.addAllCachedAdUnits(resultCachedUnits)
        val ext = ExtraParamsManager.get().getPrivateStruct(dynamicWaterfall.context)
        if (ext != null) resultBuilder.setExt(ext)
        val resultServerParams = dynamicWaterfall.serverParams
        if (resultServerParams != null) resultBuilder.setServerParams(resultServerParams)
        // The same RefreshCallback handles both the response and the cancellation of the request.
        val refreshCallback = dynamicWaterfall.RefreshCallback()
        val request: NetworkRequest =
            WaterfallRequest(refreshUrl, resultBuilder.build(), dynamicWaterfall.timeout.toInt())
        request.setCallback(refreshCallback)
        request.setCancelCallback(refreshCallback)
        request.request(
            DynamicWaterfall.REQUEST_TIMEOUT
        )
    }

    /**
     * Builds TrackParams for one event. It always sets the network id, takes the price from
     * configUnit and the extras from the entry when they are given, and adds the waterfall id as
     * the gam_waterfall_id extra when it is non-empty.
     */
    fun sendTrackEvent(
        trackEventType: TrackEventType,
        configUnit: Waterfall.Configuration.AdUnit?,
        adUnitEntry: AdUnitEntry?,
        errorInfo: ErrorInfo?
    ) {
        val trackParams = TrackParams()
        trackParams.networkId = adapter.id
        if (configUnit != null) {
            trackParams.price = configUnit.price
        }
        if (adUnitEntry != null) {
            trackParams.extras = ProtoConverter.toStructBuilder(adUnitEntry.extras)
        }
        if (waterfallId != null && !TextUtils.isEmpty(waterfallId)) {
            // Creates the extras struct when no entry supplied one, so waterfall-level events
            // still carry the waterfall id.
            val trackExtras = if (trackParams.extras == null) {
                Struct.newBuilder().also {
                    trackParams.extras = it
                }
            } else {
                trackParams.extras!!
            }
            val waterfallValue =
                com.explorestack.protobuf.Value.newBuilder().setStringValue(this.waterfallId).build()
            trackExtras.putFields("gam_waterfall_id", waterfallValue)
        }
        // eventTracker is cast back to WaterfallTracker to reach track; every event uses the ads
        // type of this loader's format.
        val tracker: Tracker = eventTracker as WaterfallTracker
        tracker.track(
            TrackEvent(),
            trackEventType,
            null,
            adFormat.adsType,
            errorInfo,
            trackParams
        )
    }

    /**
     * Appends one Waterfall.Result.AdUnit to resultUnits. Optional fields are set only when their
     * source is present: estimated price and ad response come from PriceInfo, and the error code
     * and description from ErrorInfo.
     */
    fun addAdUnitResult(
        configUnit: Waterfall.Configuration.AdUnit,
        status: Waterfall.Result.AdUnit.Status,
        waterfallInfo: PriceInfo?,
        errorInfo: ErrorInfo?
    ) {
        val resultBuilder = Waterfall.Result.AdUnit.newBuilder()
            .setStatus(status)
            .setPrice(configUnit.price)
        if (configUnit.adUnitId != null) {
            resultBuilder.setAdUnitId(configUnit.adUnitId)
        }
        if (configUnit.serverParams != null){
            resultBuilder.setServerParams(configUnit.serverParams)
        }
        if (waterfallInfo != null) {
            val estimatedPrice = waterfallInfo.price
            if (estimatedPrice != null){
                resultBuilder.setEstimatedPrice(estimatedPrice)
            }
            val adResponse = waterfallInfo.reason
            if (adResponse != null && !TextUtils.isEmpty(adResponse)) {
                resultBuilder.setAdResponse(com.explorestack.protobuf.StringValue.newBuilder().setValue(adResponse).build())
            }
        }
        if (errorInfo != null) {
            resultBuilder.setError(
                Waterfall.Result.AdUnit.Error.newBuilder()
                    .setCode(errorInfo.code)
                    .setDescription(errorInfo.description)
            )
        }
        val resultAdUnit = resultBuilder
            .build()
        resultUnits.add(resultAdUnit)
    }

    /**
     * Advances the chain: finishes the pass when no units remain, otherwise schedules the next
     * unit after its sleepTimeBefore plus any carried-over sleepTime.
     */
    fun loadNextUnit(sleepTime: Long?) {
        if (pendingUnits.isEmpty()) {
            finishLoad()
            return
        }
        val nextConfigUnit =
            pendingUnits.poll()
        // If the queue was emptied between the isEmpty check and poll, recursing reaches
        // finishLoad through the empty branch.
        if (nextConfigUnit == null) {
            loadNextUnit(sleepTime)
            return
        }
        // E.g. sleepTimeBefore 200 and sleepTime 500 give a delay of 700; with both absent the
        // delay is 0.
        var delay =
            (if (nextConfigUnit.hasSleepTimeBefore()) nextConfigUnit.sleepTimeBefore else null)?.value?.toLong()
                ?: 0L
        if (sleepTime != null) {
            delay += sleepTime
        }
        CLog.d(logger) { "Wait $delay ms until next new adUnit load..." }
        // The entry is created and loaded inside the scheduled task, so nothing for this unit
        // starts before the delay; if schedule returns false, the pass ends at once and the polled
        // unit is never loaded or recorded.
        if (!(scheduler as DetectCallback).schedule(Runnable {
                val resultListener = ResultListener()
                val adUnitEntry = AdUnitEntry(
                    context,
                    listenerHolder,
                    eventTracker, adTypeConfig, this@GamWaterfallLoader.adFormat,
                    nextConfigUnit
                )
                sendTrackEvent(
                    TrackEventType.AdUnitLoadStart,
                    nextConfigUnit,
                    adUnitEntry,
                    null
                )
                // Routes the entry's loaded and error callbacks to the two ResultListener
                // handlers, which continue the chain.
                adUnitEntry.setOnAdUnitEventListener(object : AdUnitEntry.OnAdUnitEventListener {
                    override fun onAdUnitError(
                        unit: AdUnitEntry, errorInfo: ErrorInfo?
                    ) {
                        resultListener.onAdAuctionError(unit, errorInfo!!)
                    }

                    override fun onAdUnitLoaded(adUnit: AdUnitEntry, priceInfo: PriceInfo?) {
                        resultListener.onAdAuctionWin(adUnit, priceInfo)
                    }
                })
                adUnitEntry.load()
            }, delay)
        ) {
            finishLoad()
        }
    }

    override fun run() {
        // Only the call that flips started from false proceeds; later calls return at once until
        // finishLoad resets the flag.
        if (!started.compareAndSet(false, true)) {
            return
        }
        CLog.d(logger) { "Initialized: ${adapter.id}, await new adUnit load..." }
        sendTrackEvent(TrackEventType.WaterfallLoadStart, null, null, null)
        loadNextUnit(null)
    }
}
