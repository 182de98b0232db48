package com.ironsource;

import android.view.View;

import app.video.FullScreenVideoWidgetController;

import com.drasavik.main.ui.view.VDWebView;

/**
 * Runnable whose kind picks the action and how target is cast.
 */
public final class ri_2 implements Runnable {
    public final Object b;
    public final int c;

    public ri_2(Object target, int kind) {
        this.b = target;
        this.c = kind;
    }

    @Override
    public void run() {
        switch (c) {
            case 1:
                // A frame was drawn off the main thread: the view shows it.
                ((View) b).invalidate();
                return;
            case 2:
                // The more-menu closed: the subtitle sheet opens in its place.
                FullScreenVideoWidgetController.showSubtitleSheet((FullScreenVideoWidgetController) b);
                return;
            default:
                // The saved web view state could not be read: restoring ends with nothing restored.
                ((VDWebView.RestoreCallback) b).onFinish();
        }
    }
}
