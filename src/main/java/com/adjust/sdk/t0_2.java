/*
 * Finishes a loading-dismissal step for a media detector and wakes a thread waiting on it. Under
 * opcode 2, the detector's listener is asked to dismiss its loading state, the answer is written
 * into a shared flag, and a latch is counted down. Any other opcode returns at once and does
 * nothing.
 */
package com.adjust.sdk;

import java.util.concurrent.CountDownLatch;

import app.media3.DetectorListener;
import app.media3.MediaDetector;

// Deferred task: b selects the action, c, d and e carry its arguments.
public final class t0_2
        implements Runnable {
    public final Object c;
    public final Object d;
    public final Object e;
    public final int b;

    public t0_2(Object first, Object second, Object third, int opcode) {
        this.b = opcode;
        this.c = first;
        this.d = second;
        this.e = third;
    }

    public void run() {
        switch (this.b) {
            case 2: {
                MediaDetector.MediaJs js = (MediaDetector.MediaJs) this.c;
                MediaDetector.LoadFlag loadFlag = (MediaDetector.LoadFlag) this.d;
                CountDownLatch latch = (CountDownLatch) this.e;
                DetectorListener listener = js.detector.listener;
                if (listener != null) {
                    // The listener's return value becomes the flag.
                    loadFlag.dismissed = listener.dismissLoading();
                } else {
                    // With no listener there is nothing to ask, so the flag is set to true.
                    loadFlag.dismissed = true;
                }
                MediaDetector.logger.debug("isCancelled: " + loadFlag.dismissed);
                // The latch is released only after the flag is written. A thread returning from
                // await on it is therefore guaranteed to see the final value.
                latch.countDown();
                return;
            }
        }
    }
}
