package app.stats;

import app.module.Logger;

/** Logs the outcome of each download for the statistics the main page reports. */
public final class DownloadBatchTracker {
    public static final Logger LOG = new Logger("DownloadBatchTracker");
    private static final DownloadBatchTracker INSTANCE = new DownloadBatchTracker();

    public static DownloadBatchTracker getInstance() {
        return INSTANCE;
    }
}
