package app.dispatch2;

import android.os.SystemClock;
import android.text.TextUtils;


import app.download.ProbeCallback;
import app.download.VideoPreDownloadController;
import app.download.task2.DownloadItem;
import app.download.task2.DownloadTask;
import app.download.task2.SourceStats;
import app.download.task2.WatermarkState;
import app.download3.SingleFileDownloader;
import app.eventbus.EventBus;
import app.hls.HlsParser;
import app.hls.HlsPlaylist;
import app.hls.HlsSegment;
import app.media2.LogHelper;
import params.ParamUtils;
import app.module.Logger;
import app.util2.FileUtils2;
import app.util2.FormatUtils;
import app.util2.DownloadOptionsCheck;


import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Runs one of several unrelated jobs chosen by kind: adding a detected video to the pre-download
 * list (2); target and payload are cast to the types that kind expects, so a mismatched pair throws
 * ClassCastException.
 */
public final class ActionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
            default: {
                VideoPreDownloadController controller = (VideoPreDownloadController) target;
                DownloadTask task = (DownloadTask) payload;
                Logger logger = VideoPreDownloadController.LOGGER;
                LogHelper.appendAndLog(new StringBuilder("Add video. defaultName:").append(task.defaultName).append(", Url:"),
                        task.url, logger);
                // Breaking out of this label skips all adding but still reaches the
                // PreloadState post. PreloadOptions is posted only after the duplicate and
                // data: checks pass.
                addVideo: {
                    Map existing;
                    // The per-source map is created lazily under the lock, and the same map object
                    // is later filled at insertion time.
                    synchronized (controller.videosBySource) {
                        existing = (Map) controller.videosBySource.get(task.sourceKey);
                        if (existing == null) {
                            existing = new HashMap<>();
                            controller.videosBySource.put(task.sourceKey, existing);
                        }
                        // This check and the later one are separate lock sections; the probing
                        // between them runs without the lock, so the check is repeated before
                        // insertion.
                        if (existing.containsKey(task.url)) {
                            logger.debug("Already exist. " + task.url);
                            break addVideo;
                        }
                    }
                    String url = task.url;
                    if (url != null && url.startsWith("data:")) {
                        LogHelper.appendAndLog(new StringBuilder("Url is start with data:, skip add video. Url:"),
                                task.url, logger);
                    } else {
                        EventBus.getDefault().post(new VideoPreDownloadController.PreloadOptions());
                        if (task.isM3u8) {
                            logger.debug("isM3U8 : true");
                            // A playlist is fetched only when size or duration is missing;
                            // otherwise the task values are kept.
                            if (task.size <= 0L || task.duration == null) {
                                HashMap headers = ParamUtils.parseMap(task.headersJson);
                                ArrayList referers = ParamUtils.parseList(task.referers);
                                try {
                                    HlsPlaylist playlist = HlsParser.parse(task.url, headers, referers, 2, 0);
                                    Map<String, String> playlistHeaders = playlist.headers;
                                    String headersJson;
                                    if (playlistHeaders != null) {
                                        headersJson = new JSONObject(playlistHeaders).toString();
                                    } else {
                                        headersJson = null;
                                    }
                                    // Headers returned with the playlist replace the task's
                                    // headers only when present.
                                    if (headersJson != null) {
                                        task.headersJson = headersJson;
                                    }
                                    ArrayList segments = playlist.segments;
                                    float totalDuration = 0.0F;
                                    if (segments != null && segments.size() > 0) {
                                        for (int i = 0; i < segments.size(); i++) {
                                            totalDuration += ((HlsSegment) segments.get(i)).duration;
                                        }
                                        // The size is estimated only for more than one segment.
                                        // The sample is the second segment when there are at least
                                        // three, otherwise the first.
                                        if (segments.size() > 1) {
                                            HlsSegment sample = segments.size() > 2 ? (HlsSegment) segments.get(1)
                                                    : (HlsSegment) segments.get(0);
                                            if (sample != null) {
                                                // Up to three attempts to estimate the stream's bytes per second
                                                int attempts = 0;
                                                float bytesPerSecond;
                                                // Each failed attempt sleeps 200 ms, so this adds
                                                // about 600 ms at most. An interrupt is logged and
                                                // the loop continues.
                                                while (true) {
                                                    bytesPerSecond = VideoPreDownloadController.estimateBytesPerSecond(sample,
                                                            playlistHeaders);
                                                    if (bytesPerSecond > 0.0F) {
                                                        break;
                                                    }
                                                    attempts++;
                                                    try {
                                                        Thread.sleep(200L);
                                                    } catch (InterruptedException e) {
                                                        logger.error(null, e);
                                                    }
                                                    if (attempts >= 3) {
                                                        bytesPerSecond = 0.0F;
                                                        break;
                                                    }
                                                }
                                                // Retry with each known referer until the estimate succeeds
                                                if (referers.size() > 0 && bytesPerSecond == 0.0F) {
                                                    int refererCount = referers.size();
                                                    for (int i = 0; i < refererCount; i++) {
                                                        // Each referer overwrites the previous one in the
                                                        // same header map, so the referer that succeeded is
                                                        // the one serialized below.
                                                        playlistHeaders.put("referer", (String) referers.get(i));
                                                        bytesPerSecond = VideoPreDownloadController.estimateBytesPerSecond(sample,
                                                                playlistHeaders);
                                                        if (bytesPerSecond > 0.0F) {
                                                            // This is the same map object as playlistHeaders,
                                                            // now holding the successful referer.
                                                            Map<String, String> updatedHeaders = playlist.headers;
                                                            String updatedJson;
                                                            if (updatedHeaders != null) {
                                                                updatedJson = new JSONObject(updatedHeaders).toString();
                                                            } else {
                                                                updatedJson = null;
                                                            }
                                                            if (updatedJson != null) {
                                                                task.headersJson = updatedJson;
                                                                playlist.headers = updatedHeaders;
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                                // Size is bytes per second times total seconds, e.g.
                                                // 250,000 × 120 = 30,000,000. If every estimate
                                                // fails, size becomes 0.
                                                task.size = (long) (bytesPerSecond * totalDuration);
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(task.audioUrl)) {
                                        long size = task.size;
                                        // A separate audio track adds one ninth, using integer
                                        // division, e.g. 9,000,000 becomes 10,000,000.
                                        task.size = size + size / 9L;
                                    }
                                    // One second is added and then truncated, e.g. 119.4 gives 120
                                    // and 120.0 gives 121. With no segments the duration is 1.
                                    task.duration = FormatUtils.formatClock((long) (totalDuration + 1.0F));
                                } catch (IOException e) {
                                    logger.error(null, e);
                                }
                            }
                        } else if (task.size <= 0L || task.mimeType == null) {
                            long startTime = System.currentTimeMillis();
                            int attempts = 0;
                            while (true) {
                                boolean filled;
                                // The bundled guide clip gets a fixed size and MIME type without
                                // any probe.
                                if (task.url.equalsIgnoreCase("file:///android_asset/guide/assets/guide.mov")) {
                                    task.size = 4583574L;
                                    task.mimeType = "video/mp4";
                                    filled = true;
                                } else {
                                    // await returns true only after two count-downs within the
                                    // timeout.
                                    CountDownLatch latch = new CountDownLatch(2);
                                    SingleFileDownloader downloader = new SingleFileDownloader(controller.executor);
                                    downloader.listener = new ProbeCallback(task, latch);
                                    DownloadTask request = new DownloadTask();
                                    // The request id comes from the URL hash, so the same URL
                                    // always gets the same id.
                                    request.id = task.url.hashCode();
                                    request.url = task.url;
                                    request.webTitle = task.webTitle;
                                    request.sourceKey = task.sourceKey;
                                    request.webUrl = task.webUrl;
                                    request.isM3u8 = task.isM3u8;
                                    request.headersJson = task.headersJson;
                                    request.referers = task.referers;
                                    String mimeType = task.mimeType;
                                    if (mimeType != null && mimeType.contains("image")) {
                                        request.acceptAnyImage = true;
                                    }
                                    request.isAudio = true;
                                    downloader.startDownload(request);
                                    try {
                                        filled = latch.await(5L, TimeUnit.SECONDS);
                                    } catch (InterruptedException e) {
                                        logger.error(null, e);
                                        filled = false;
                                    }
                                }
                                if (filled) {
                                    break;
                                }
                                attempts++;
                                try {
                                    Thread.sleep(200L);
                                } catch (InterruptedException e) {
                                    logger.error(null, e);
                                }
                                // The 8 s limit is checked only between attempts. Each attempt can
                                // take 5.2 s, so a second attempt starting near 5.2 s can end near
                                // 10.4 s; the limit only stops a third.
                                if (attempts < 3 && System.currentTimeMillis() - startTime < 8000L) {
                                    continue;
                                }
                                // After a failed probe, adding continues with whatever size and
                                // MIME type the task already has.
                                LogHelper.appendAndLog(new StringBuilder("fillVideoSizeAndMimeType failed and url: "),
                                        task.url, logger);
                                break;
                            }
                        }
                        long size = task.size;
                        // An unknown size (0) is never dropped here. Only sizes below 307,200
                        // bytes (300 KiB) are dropped, and only when q_2.d returns 8.
                        if (size > 0L && size < 307200L && com.apm.insight.runtime.q_2.d(task.sourceKey) == 8) {
                            LogHelper.appendAndLog(new StringBuilder("Size is less than 300K. Pass. Size: "),
                                    task.size, logger);
                        } else if (!task.isM3u8 && !DownloadOptionsCheck.isVideo(task.mimeType)) {
                            LogHelper.appendAndLog(new StringBuilder("mimeType is not video. pass. MimeType: "),
                                    task.mimeType, logger);
                        } else {
                            LogHelper.appendAndLog(new StringBuilder("size = "), task.size, logger);
                            boolean shouldAdd = true;
                            synchronized (controller.videosBySource) {
                                Map sourceVideos = (Map) controller.videosBySource.get(task.sourceKey);
                                if (sourceVideos != null) {
                                    if (sourceVideos.containsKey(task.url)) {
                                        logger.debug("Already in list. Ignore. Url:" + task.url);
                                        shouldAdd = false;
                                    } else {
                                        // A new item is rejected if it has the same positive size,
                                        // or the same non-zero group and quality with the same
                                        // watermark state, or the same non-zero quality with the
                                        // same watermark state other than Unknown.
                                        for (DownloadItem item : (Collection<DownloadItem>) sourceVideos.values()) {
                                            logger.debug("value.size = " + item.size + " downloadTaskData.size = " + task.size);
                                            long taskSize = task.size;
                                            if (taskSize > 0L && taskSize == item.size) {
                                                logger.debug("The same size already in list at size deduplication. Ignore. Size: "
                                                        + task.size + ", Url:" + task.url);
                                                shouldAdd = false;
                                                break;
                                            }
                                            long groupId = task.groupId;
                                            if (groupId != 0L) {
                                                int groupQuality = task.quality;
                                                if (groupQuality != 0 && groupId == item.groupId && groupQuality == item.quality
                                                        && task.watermarkState == item.watermarkState) {
                                                    logger.debug("The same quality already in list with the same group id. Ignore. quality: "
                                                            + task.quality + ", Url:" + task.url);
                                                    shouldAdd = false;
                                                    break;
                                                }
                                            }
                                            int quality = task.quality;
                                            if (quality != 0 && quality == item.quality) {
                                                WatermarkState watermarkState = task.watermarkState;
                                                if (watermarkState != WatermarkState.Unknown && watermarkState == item.watermarkState) {
                                                    logger.debug("The same quality already in list. Ignore. quality: "
                                                            + task.quality + ", wartermarkState: " + task.watermarkState
                                                            + ", Url:" + task.url);
                                                    shouldAdd = false;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (shouldAdd) {
                                String itemUrl;
                                String itemSourceKey;
                                DownloadItem item = new DownloadItem(itemUrl = task.url, itemSourceKey = task.sourceKey);
                                item.isM3u8 = task.isM3u8;
                                if (TextUtils.isEmpty(null)) {
                                    String title = FileUtils2.toFileName(task.defaultName);
                                    item.title = title;
                                    // Titles are capped at 50 characters.
                                    if (title != null && title.length() > 50) {
                                        item.title = item.title.substring(0, 50);
                                    }
                                } else {
                                    item.name = null;
                                }
                                String thumbnailUrl = task.thumbnailUrl;
                                // Inline data: thumbnails are not stored on the item.
                                if (thumbnailUrl != null && !thumbnailUrl.startsWith("data:")) {
                                    item.thumbnailUrl = task.thumbnailUrl;
                                }
                                item.mimeType = task.mimeType;
                                item.size = task.size;
                                if (TextUtils.isEmpty(task.fileType)
                                        && !Pattern.compile("^.*\\.mp4(\\?.+)?$", Pattern.CASE_INSENSITIVE).matcher(itemUrl).matches()) {
                                    Pattern.compile("^.*\\.3gp(\\?.+)?$", Pattern.CASE_INSENSITIVE).matcher(itemUrl).matches();
                                }
                                item.quality = task.quality;
                                item.webUrl = task.webUrl;
                                item.watermarkState = task.watermarkState;
                                item.webTitle = task.webTitle;
                                item.duration = task.duration;
                                item.groupId = task.groupId;
                                item.isM3u8 = task.isM3u8;
                                item.headersJson = task.headersJson;
                                item.referers = task.referers;
                                item.audioUrl = task.audioUrl;
                                item.sourceId = task.sourceId;
                                LogHelper.appendAndLog(new StringBuilder("groupId = "), task.groupId, logger);
                                synchronized (controller.videosBySource) {
                                    // The item goes into the map obtained in the first locked
                                    // section, and the source's counter rises by one for each
                                    // added item.
                                    existing.put(task.url, item);
                                    SourceStats stats = controller.statsBySource.get(task.sourceKey);
                                    if (stats == null) {
                                        String statsKey;
                                        stats = new SourceStats(statsKey = task.sourceKey);
                                        controller.statsBySource.put(statsKey, stats);
                                    }
                                    stats.count++;
                                }
                                synchronized (controller.lastAddTimes) {
                                    // elapsedRealtime is monotonic, so wall-clock changes do not
                                    // affect these timestamps.
                                    controller.lastAddTimes.put(itemSourceKey, SystemClock.elapsedRealtime());
                                }
                            }
                        }
                    }
                }
                // Posted on every path, including duplicates, data: URLs and filtered items.
                EventBus.getDefault().post(new VideoPreDownloadController.PreloadState());
                return;
            }
        }
    }
}
