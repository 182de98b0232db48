package com.moloco.sdk.acm.eventprocessing;

import app.download.task.DownloadStatsReporter;
import app.download.view.MainPageView;

/**
 * Runnable that dispatches on kind. 2: off the main thread, reports the counts of the downloaded
 * files (videos, images, unread share, vault) for the main page.
 */
public final class k_2 implements Runnable {
    public final Object target;
    public final int kind;

    public k_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        new DownloadStatsReporter((MainPageView) target, 0).run();
    }
}
