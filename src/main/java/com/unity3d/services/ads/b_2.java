package com.unity3d.services.ads;

import app.download.DatabaseProvider;

/**
 * Runnable that dispatches on kind. 2: the start-up resume of interrupted and failed downloads is
 * done; the number of downloads is reported.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((DatabaseProvider) target).trackEvent("resume_download_tasks");
    }
}
