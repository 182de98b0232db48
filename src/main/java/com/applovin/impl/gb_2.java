package com.applovin.impl;

import app.browser.DownloadSheetListener;
import app.tasks.RunnableAction;

/**
 * Kind 1, on the main thread: the detect sheet's page finished reporting its videos; while
 * detection is pending, the page's media are counted and shown once there are any, as
 * RunnableAction does when the sheet's images were fetched.
 */
public final class gb_2 implements Runnable {
    public final DownloadSheetListener listener;
    public final int kind;

    public gb_2(DownloadSheetListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        new RunnableAction(listener, kind).run();
    }
}
