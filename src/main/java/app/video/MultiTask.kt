/*
 * Runs one of three jobs chosen by kind, with first and second holding that job's inputs. Kind 0
 * shows subtitle search results and passes yes or no, depending on whether any came back, with
 * Analytics to j_2.c. Kind 1 sends the request described by a JSON string through the shared HTTP
 * client and hands the response to a RequestCallback asynchronously. Any other kind runs a
 * Runnable and reports its exceptions to the CrashReporter's owner.
 */
package app.video

import analytics.Analytics
import app.media.SharedInstanceHolder
import app.media3.MediaDetector
import app.media3.RequestCallback
import app.task.TaskExecutor
import com.bykv.vk.openvk.preload.geckox.c.j_2
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView
import org.json.JSONException
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class MultiTask(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val results = first as List<Nothing>?
                val view = second as SubtitleSearchResultSheetView
                // A null or empty list shows as an empty result set, and no is passed on.
                if (results.isNullOrEmpty()) {
                    view.setSearchResults(ArrayList())
                    j_2.c("result", "no", Analytics.getInstance(), "show_search_online_subtitle_result")
                } else {
                    view.setSearchResults(results)
                    j_2.c("result", "yes", Analytics.getInstance(), "show_search_online_subtitle_result")
                }
            }

            1 -> {
                val js = first as MediaDetector.MediaJs
                val script = second as String
                try {
                    val json = JSONObject(script)
                    val url = json.optString("url")
                    val method = json.optString("method")
                    val headers = json.optJSONObject("headers")
                    // Without a headers object nothing is sent. A missing User-Agent comes back
                    // from optString as an empty string.
                    if (headers != null) {
                        val userAgent = headers.optString("User-Agent")
                        val httpUrl: HttpUrl? = HttpUrl.parse(url)
                        if (httpUrl == null) {
                            MediaDetector.logger.warn("Not http url: $url")
                            return
                        }
                        val client = SharedInstanceHolder.getInstance()
                        val requestBuilder = Request.Builder()
                        requestBuilder.url(httpUrl)
                        requestBuilder.addHeader("User-Agent", userAgent)
                        // Only a method ending in GET is sent as GET. For example, POST or a
                        // missing method (optString gives an empty string) sends a POST with an
                        // empty body and no media type.
                        val request = if (method.endsWith("GET")) {
                            requestBuilder.get()
                            requestBuilder.build()
                        } else {
                            requestBuilder.post(RequestBody.create(null as MediaType?, ""))
                            requestBuilder.build()
                        }
                        client.newCall(request).enqueue(RequestCallback(js))
                    }
                } catch (e: JSONException) {
                    MediaDetector.logger.error("requestUrlInClient: JSON parse error.", null)
                }
            }

            else -> {
                val runnable = first as Runnable
                val task = second as TaskExecutor.CrashReporter
                try {
                    runnable.run()
                } catch (e: Exception) {
                    task.owner.onError(e)
                }
            }
        }
    }
}
