package app.media3;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

/**
 * Runs each second while pages are watched: a page the script has not reported on within 30
 * seconds of loading is logged as undetected and no longer watched; with nothing left to watch the
 * timer stops.
 */
public final class RecordTimerTask extends TimerTask {

    @Override
    public void run() {
        long now = SystemClock.elapsedRealtime();
        Iterator<Map.Entry<String, Long>> entries = VideoRecorder.startTimeMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Long> entry = entries.next();
            if (VideoRecorder.isRecorded(entry.getKey())) {
                entries.remove();
            } else if (now - entry.getValue() > 30000L) {
                MediaDetector.logger.info("No media reported for " + entry.getKey());
                entries.remove();
            }
        }
        if (VideoRecorder.startTimeMap.isEmpty() && VideoRecorder.timer != null) {
            VideoRecorder.timer.cancel();
            VideoRecorder.timer = null;
        }
    }
}
