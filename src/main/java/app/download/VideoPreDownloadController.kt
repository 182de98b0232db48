package app.download

import android.os.SystemClock
import android.text.TextUtils
import app.download.task2.TaskInfo
import app.eventbus.EventBus
import app.hls.VideoInfo
import app.media.SharedInstanceHolder
import app.module.Logger
import app.net.Headers
import app.net.Request
import app.net.Url
import java.io.IOException
import java.util.HashMap
import java.util.HashSet
import java.util.NoSuchElementException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class VideoPreDownloadController {
    val taskMap: HashMap<String, Map<String, TaskInfo>> = HashMap()
    val statusMap: HashMap<String, Any> = HashMap()
    val updateTimeMap: HashMap<String, Long> = HashMap()
    /**
     * Two separate pools, fixed at 3 and 2 threads.
     */
    val normalPool: ExecutorService = Executors.newFixedThreadPool(3)
    val highPool: ExecutorService = Executors.newFixedThreadPool(2)

    /**
     * A null url is ignored. The UrlEvent is posted only after both entries are removed.
     */
    fun remove(url: String?) {
        if (url == null) return
        taskMap.remove(url)
        statusMap.remove(url)
        EventBus.getDefault().post(UrlEvent(url))
    }

    /**
     * Counts distinct downloadIds. For example, ids 7, 7 and 9 give 2. A missing or empty map
     * gives 0, and a null id counts once.
     */
    fun countDistinctTasks(url: String): Int {
        return synchronized(taskMap) {
            val tasks = taskMap[url]
            val uniqueIds = HashSet<Any?>()
            if (tasks != null && tasks.isNotEmpty()) {
                for (task in tasks.values) {
                    uniqueIds.add(task.downloadId)
                }
            }
            uniqueIds.size
        }
    }

    fun getTasks(url: String): Map<String, TaskInfo>? {
        return synchronized(taskMap) {
            taskMap[url]
        }
    }

    /**
     * True only when tasks exist for url and the last update is more than 30 min (1,800,000 ms)
     * old on the elapsedRealtime clock. A missing or zero time never expires.
     */
    fun isExpired(url: String): Boolean {
        if (getTasks(url) != null) {
            val lastTime = synchronized(updateTimeMap) {
                updateTimeMap[url] ?: 0L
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

        val LOG = Logger("VideoPreDownloadController")

        /**
         * Blocking GET that returns content length divided by info.size. For example, 50 MB over
         * 100 MB gives 0.5. It returns 0 for an empty or unparsable url, a failed call or an
         * unsuccessful response. A zero size gives Infinity or NaN, because float division does
         * not throw.
         */
        fun getFileSizeRatio(info: VideoInfo, links: Map<String, String>): Float {
            if (TextUtils.isEmpty(info.url)) return 0f
            val url = info.url
            var httpUrl: Url? = null
            try {
                val builder = Url.Builder()
                builder.parse(url, null)
                httpUrl = builder.build()
            } catch (ignored: IllegalArgumentException) {
            }
            if (httpUrl == null) {
                LOG.warn("Not http url: ${info.url}")
                return 0f
            }
            var ratio = 0f
            val client = SharedInstanceHolder.getInstance()
            val headerBuilder = Headers.Builder()
            // Every entry in links is sent as a request header.
            for ((key, value) in links) {
                headerBuilder.add(key, value)
            }
            val requestBuilder = Request.Builder().apply {
                headers(headerBuilder.build())
                get()
                this.url = httpUrl
            }
            try {
                // execute blocks the calling thread. use closes the response on every path.
                client.newCall(requestBuilder.build()).execute().use { response ->
                    if (response.body != null && response.isSuccessful()) {
                        val length = response.body.contentLength().toFloat()
                        ratio = length / info.size.toFloat()
                    }
                }
            } catch (e: IOException) {
                LOG.error(null, e)
            } catch (e: NoSuchElementException) {
                LOG.error(null, e)
            }
            return ratio
        }

        fun getInstance(): VideoPreDownloadController? {
            if (instance == null) {
                synchronized(VideoPreDownloadController::class.java) {
                    if (instance == null) {
                        instance = VideoPreDownloadController()
                    }
                }
            }
            return instance
        }
    }
}
