package com.adjust.sdk;

import app.download.view.DownloadTaskView;
import app.media3.DetectorListener;
import app.media3.MediaDetector;

/**
 * Runnable posted to the main thread that dispatches on kind to one action on target.
 * Kind 2: a downloaded task was marked opened, so the list refreshes. Kind 4: the detect script
 * asked for the loading indicator.
 */
public final class s0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public s0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((DownloadTaskView) target).onTaskRefresh();
                break;
            case 4:
            default: {
                // A detector without a listener has nobody to show the indicator.
                DetectorListener listener = ((MediaDetector.MediaJs) target).detector.listener;
                if (listener != null) {
                    listener.showLoading();
                }
                break;
            }
        }
    }
}
