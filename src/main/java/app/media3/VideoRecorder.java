package app.media3;

import java.util.HashSet;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, per page url, when the page finished loading and whether the detection script reported
 * on it (a video list, or a failure). RecordTimerTask reports pages that stay silent.
 */
public final class VideoRecorder {
    public static final ConcurrentHashMap<String, Long> startTimeMap = new ConcurrentHashMap<>();
    public static final HashSet<String> recordedUrls = new HashSet<>();
    public static Timer timer;

    public static void addRecordedUrl(String url) {
        synchronized (recordedUrls) {
            recordedUrls.add(url);
        }
        startTimeMap.remove(url);
    }

    public static boolean isRecorded(String url) {
        synchronized (recordedUrls) {
            return recordedUrls.contains(url);
        }
    }
}
