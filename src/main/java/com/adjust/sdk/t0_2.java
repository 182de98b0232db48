package com.adjust.sdk;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

import errors.AdErrorFactory;
import executor.TaskExecutor;
import app.ads.gam.GamWaterfallLoader;
import gam.InternalAd;
import app.media3.DetectorListener;
import app.media3.MediaDetector;
import report.ExceptionReporter;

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
            default: {
                TaskExecutor taskExecutor = (TaskExecutor) this.c;
                // The default branch wraps d and e in an opcode 4 o0_2, so d must be a Runnable
                // and e a CrashReporter; a failure is reported, then rethrown on the executor's
                // thread.
                taskExecutor.executor.execute(new o0_2(4, this.d, this.e));
                return;
            }
            case 2: {
                MediaDetector.MediaJs js = (MediaDetector.MediaJs) this.c;
                MediaDetector.LoadFlag loadFlag = (MediaDetector.LoadFlag) this.d;
                CountDownLatch latch = (CountDownLatch) this.e;
                DetectorListener listener = js.detector.listener;
                if (listener != null) {
                    // Without a listener the load counts as dismissed, so the waiting side treats
                    // it as cancelled.
                    loadFlag.dismissed = listener.isCancelled();
                } else {
                    loadFlag.dismissed = true;
                }
                MediaDetector.logger.debug("isCancelled: " + loadFlag.dismissed);
                // The count-down comes after the flag is written, so the thread waiting on the
                // latch sees the final value.
                latch.countDown();
                return;
            }
            case 1: {
                InternalAd wrapper = (InternalAd) this.c;
                Context context = (Context) this.d;
                GamWaterfallLoader.AdUnitCallback callback = (GamWaterfallLoader.AdUnitCallback) this.e;
                try {
                    // The state is set before loading starts. Any Throwable, Errors included, is
                    // reported and passed to the callback instead of propagating.
                    wrapper.state = InternalAd.State.Loading;
                    wrapper.load(context, callback);
                } catch (Throwable e) {
                    ExceptionReporter.report(e);
                    callback.onLoadFailed(wrapper, AdErrorFactory.create("Exception loading InternalAd object", e));
                }
                return;
            }
            case 0:
                ActivityHandler.G((String) this.d, (String) this.e, (ActivityHandler) this.c);
        }
    }
}
