package com.mbridge.msdk.config.component.common.network.retry;

import app.browser.DownloadedListFragment;

/**
 * Kind 1: once the SD card was scanned, the downloaded list loads its files again with the
 * current album and filter.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DownloadedListFragment fragment = (DownloadedListFragment) target;
        if (fragment.getContext() != null) {
            fragment.presenterHolder.getPresenter().onBatchItem(fragment.albumId, fragment.filterState);
        }
    }
}
