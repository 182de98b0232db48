package com.applovin.impl;

import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

/**
 * Runnable that dispatches on kind to one action on target. Kind 1: the tips screen, back from
 * the app it opened, closes so that the home screen can pick up the copied link.
 */
public final class vb_2 implements Runnable {
    public final int kind;
    public final Object target;

    public vb_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) {
            DownloadFromAppTipsActivity activity = (DownloadFromAppTipsActivity) target;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
