package app.download;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.download.task2.DownloadTask;
import downloader.MediaEventListener;

import java.util.concurrent.CountDownLatch;

/**
 * Fills a detected video's size and MIME type from probe callbacks. Each callback counts the latch down once, so a latch
 * of N is released after N callbacks of any kind.
 */
public final class ProbeCallback
        implements MediaEventListener {

    public final DownloadTask info;
    public final CountDownLatch latch;

    public ProbeCallback(DownloadTask res, CountDownLatch latch) {
        this.info = res;
        this.latch = latch;
    }

    @Override
    public final void onError(int errorCode, long taskId) {
        latch.countDown();
    }

    @Override
    public final void onTotalSize(long taskId, long totalSize) {
        VideoPreDownloadController.LOGGER.info("onTotalSizeAvailable " + totalSize);
        info.size = totalSize;
        latch.countDown();
    }

    @Override
    public final void onMimeType(long i, @Nullable String s) {
        if (s != null) {
            // These two types are stored as video/mp4.
            if ("application/mp4".equals(s)
                    || "binary/octet-stream".equals(s)) {
                s = "video/mp4";
            }
        }

        // Only the first non-empty MIME type is kept, and later ones never overwrite it.
        if (TextUtils.isEmpty(info.mimeType)
                && !TextUtils.isEmpty(s)) {
            info.mimeType = s;
        }
        latch.countDown();
    }
}
