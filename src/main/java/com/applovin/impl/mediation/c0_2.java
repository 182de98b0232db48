package com.applovin.impl.mediation;

import app.detect.ImageListResult;
import app.media3.DetectorListener;
import app.media3.MediaDetector;

/**
 * Runnable posted by the script bridge. Kind 3: hands the images the detection script found on a
 * page to the detector's listener.
 */
public final class c0_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public c0_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
            default: {
                DetectorListener listener = ((MediaDetector.ImageListJs) target).detector.listener;
                if (listener != null) {
                    listener.onImageUrlFetched((ImageListResult) argument);
                }
                break;
            }
        }
    }
}
