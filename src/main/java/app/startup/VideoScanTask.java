/*
 * A Runnable that starts an SD card scan on the SdCardManager's executor, unless the manager's
 * scanning flag is already set.
 */
package app.startup;

import android.content.Context;

import app.cast2.SdCardScanTask;

import app.storage2.SdCardManager;

public final class VideoScanTask implements Runnable {

    public final Context context;

    public VideoScanTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        SdCardManager manager = SdCardManager.getInstance(this.context);
        // When a scan is already flagged, the run only logs and returns, so repeated posts of this
        // task do not queue extra scans.
        if (manager.scanning) {
            SdCardManager.LOG.info("Scan is already in progress");
            return;
        }
        // The flag is set before the scan task is queued, so any run that checks it afterwards
        // returns early.
        manager.scanning = true;
        manager.executor.execute(new SdCardScanTask(manager, 1));
    }
}
