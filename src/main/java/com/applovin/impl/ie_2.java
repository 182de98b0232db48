package com.applovin.impl;

import app.detect.ActionItem;
import app.listener.DetectSheetListener;

/**
 * Kind 1, on the main thread: the detect screen's sheet reported a page's media; the screen shows
 * them for the app type the page belongs to.
 */
public final class ie_2 implements Runnable {
    public final DetectSheetListener listener;
    public final int appType;
    public final int kind;
    public final ActionItem item;

    public ie_2(DetectSheetListener listener, int appType, int kind, ActionItem item) {
        this.listener = listener;
        this.appType = appType;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void run() {
        if (!listener.activity.isFinishing()) {
            listener.activity.showDetectedResult(item, appType);
        }
    }
}
