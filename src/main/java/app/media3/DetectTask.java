/*
 * Sends a HEAD request for url through the shared OkHttp client. A playlist content type posts
 * detector.onM3u8Detected back through AppContext.post. execute blocks until the reply arrives, so
 * run must be called off the main thread.
 */
package app.media3;

import android.text.TextUtils;
import android.webkit.WebView;

import app.media.SharedInstanceHolder;
import app.module.AppContext;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server what a resource a page loaded is, with the page's user agent and referer; a
 * playlist content type (application/vnd.apple.mpegurl, application/x-mpegurl, audio/mpegurl)
 * makes it a detected m3u8.
 */
public final class DetectTask implements Runnable {
    public final MediaDetector detector;
    public final WebView webView;
    public final String url;
    public final String userAgent;
    public final String referer;

    public DetectTask(MediaDetector detector, WebView webView, String url, String userAgent, String referer) {
        this.detector = detector;
        this.webView = webView;
        this.url = url;
        this.userAgent = userAgent;
        this.referer = referer;
    }

    @Override
    public void run() {
        // HEAD fetches only the headers, so the resource body is never downloaded.
        Request.Builder builder = new Request.Builder().url(url).head();
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("user-agent", userAgent);
        }
        if (!TextUtils.isEmpty(referer)) {
            builder.header("referer", referer);
        }
        try (Response response = SharedInstanceHolder.getInstance().newCall(builder.build()).execute()) {
            String contentType = response.header("content-type");
            // Lowercasing and then matching the substring "mpegurl" covers all three playlist
            // types, with or without parameters; for example "Application/X-MpegURL;
            // charset=utf-8" matches.
            if (contentType != null && contentType.toLowerCase(Locale.ROOT).contains("mpegurl")) {
                AppContext.post(() -> detector.onM3u8Detected(webView, url));
            }
        } catch (IOException | IllegalArgumentException e) {
            MediaDetector.logger.debug("detect content type failed: " + url);
        }
    }
}
