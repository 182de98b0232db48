package com.ironsource;

import app.browser.DownloadedParentListFragment;
import app.download.view.SearchResultView;

/**
 * A step posted to the main thread, by kind. 1: the downloaded tab became active, so its current
 * page becomes active too. 2: the licence changed, so the downloading list rebuilds its menu and
 * ad for the new state.
 */
public final class pi_2 implements Runnable {
    public final Object target;
    public final int kind;

    public pi_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ((DownloadedParentListFragment) target).triggerChildFragmentActive();
        } else {
            ((SearchResultView) target).hideLoading();
        }
    }
}
