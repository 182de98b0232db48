package app.download

import android.os.SystemClock
import android.text.TextUtils
import app.download.task2.DownloadItem
import app.download.task2.SourceStats
import app.eventbus.EventBus
import app.hls.HlsSegment
import app.media.SharedInstanceHolder
import app.module.Logger
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Request
import java.io.IOException
import java.util.HashMap
import java.util.HashSet
import java.util.NoSuchElementException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class VideoPreDownloadController {
    /** A page's detected videos by url, each page's count, and when a video was last added. */
    @JvmField val videosBySource: HashMap<String, MutableMap<String, DownloadItem>> = HashMap()
    @JvmField val statsBySource: HashMap<String, SourceStats> = HashMap()
    @JvmField val lastAddTimes: HashMap<String, Long> = HashMap()
    /**
     * Two separate pools, fixed at 3 and 2 threads.
     */
    @JvmField val executor: ExecutorService = Executors.newFixedThreadPool(3)
    val highPool: ExecutorService = Executors.newFixedThreadPool(2)

    /**
     * A null url is ignored. The UrlEvent is posted only after both entries are removed.
     */
    fun remove(url: String?) {
        if (url == null) return
        synchronized(videosBySource) {
            videosBySource.remove(url)
            statsBySource.remove(url)
        }
        EventBus.getDefault().post(UrlEvent(url))
    }

    /**
     * Counts distinct groups (the qualities of one video share a group id). For example, group
     * ids 7, 7 and 9 give 2. A missing or empty map gives 0, and a video without a group (0)
     * counts on its own.
     */
    fun countDistinctTasks(url: String): Int {
        return synchronized(videosBySource) {
            val tasks = videosBySource[url]
            val uniqueIds = HashSet<Any?>()
            if (tasks != null && tasks.isNotEmpty()) {
                for (task in tasks.values) {
                    uniqueIds.add(if (task.groupId != 0L) task.groupId else task.url)
                }
            }
            uniqueIds.size
        }
    }

    /** How many videos were detected on the page at url; none for a page without a url. */
    fun getDetectedCount(url: String?): Int = if (url == null) 0 else countDistinctTasks(url)

    fun getTasks(url: String): Map<String, DownloadItem>? {
        return synchronized(videosBySource) {
            videosBySource[url]
        }
    }

    /**
     * True only when tasks exist for url and the last update is more than 30 min (1,800,000 ms)
     * old on the elapsedRealtime clock, so the page is reloaded for fresh links. A missing or
     * zero time never expires.
     */
    fun needsReload(url: String): Boolean {
        if (getTasks(url) != null) {
            val lastTime = synchronized(lastAddTimes) {
                lastAddTimes[url] ?: 0L
            }
            if (lastTime > 0L && SystemClock.elapsedRealtime() - lastTime > 30 * 60 * 1000L) {
                return true
            }
        }
        return false
    }

    class UrlEvent(val url: String)

    class PreloadOptions

    class PreloadState

    class PreloadStats

    companion object {
        @Volatile
        @JvmField
        var instance: VideoPreDownloadController? = null

        @JvmField
        val LOGGER = Logger("VideoPreDownloadController")

        /**
         * Blocking GET that returns a segment's content length divided by its duration, the
         * stream's bytes per second. For example, 50 MB over 100 s gives 0.5 MB. It returns 0 for
         * an empty or unparsable url, a failed call or an unsuccessful response. A zero duration
         * gives Infinity or NaN, because float division does not throw.
         */
        @JvmStatic
        fun estimateBytesPerSecond(info: HlsSegment, links: Map<String, String>?): Float {
            if (TextUtils.isEmpty(info.uri)) return 0f
            val httpUrl: HttpUrl? = HttpUrl.parse(info.uri)
            if (httpUrl == null) {
                LOGGER.warn("Not http url: ${info.uri}")
                return 0f
            }
            var ratio = 0f
            val client = SharedInstanceHolder.getInstance()
            val headerBuilder = Headers.Builder()
            // Every entry in links is sent as a request header.
            for ((key, value) in links.orEmpty()) {
                headerBuilder.add(key, value)
            }
            val requestBuilder = Request.Builder().apply {
                headers(headerBuilder.build())
                get()
                url(httpUrl)
            }
            try {
                // execute blocks the calling thread. use closes the response on every path.
                client.newCall(requestBuilder.build()).execute().use { response ->
                    val body = response.body()
                    if (body != null && response.isSuccessful) {
                        val length = body.contentLength().toFloat()
                        ratio = length / info.duration
                    }
                }
            } catch (e: IOException) {
                LOGGER.error(null, e)
            } catch (e: NoSuchElementException) {
                LOGGER.error(null, e)
            }
            return ratio
        }

        @JvmStatic
        fun getInstance(): VideoPreDownloadController {
            if (instance == null) {
                synchronized(VideoPreDownloadController::class.java) {
                    if (instance == null) {
                        instance = VideoPreDownloadController()
                    }
                }
            }
            return instance!!
        }
    }
}
