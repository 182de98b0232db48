package com.adjust.sdk;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.sa_2;

import app.consent.UmpConsentHelper;
import app.controller.AppSettings;
import app.module.AppContext;
import executor.TaskRunner;
import loader.LoadCallback;
import loader.LoadRequest;
import loader.SequentialLoader;
import app.media3.MediaDetector;
import model.Payload;
import pipeline.Pipeline;
import pipeline.Receiver;

import java.util.List;
import java.util.concurrent.CountDownLatch;

// Deferred task: b selects the action, c and d carry its arguments.
public final class o0_2
        implements Runnable {
    public final Object c;
    public final Object d;
    public final int b;

    /**
     * The stage is not stored; opcode 1 hands the payload to the receiver on whatever thread runs
     * this task.
     */
    public o0_2(Pipeline.Stage stage, Receiver receiver, Payload payload) {
        this.b = 1;
        this.c = receiver;
        this.d = payload;
    }

    /**
     * Opcodes 0 to 5 have their own cases; every other value runs the sequential load, which needs
     * a SequentialLoader in c and a List of requests in d.
     */
    public o0_2(int opcode, Object first, Object second) {
        this.b = opcode;
        this.c = first;
        this.d = second;
    }

    @Override
    public void run() {
        switch (this.b) {
            case 5:
                UmpConsentHelper.TimeoutFlag val = (UmpConsentHelper.TimeoutFlag) this.c;
                UmpConsentHelper.LOG.debug("Request ump timeout. Force call onError");
                // The flag is set before onError runs, so the callback and any later check see the
                // timeout; a null onError leaves only the flag set.
                val.timedOut = true;
                Runnable onError = (Runnable) this.d;
                if (onError != null) {
                    onError.run();
                }
                return;
            case 4:
                Runnable runnable = (Runnable) this.c;
                TaskRunner.CrashReporter reporter = (TaskRunner.CrashReporter) this.d;
                try {
                    runnable.run();
                } catch (Exception e) {
                    // The failure is reported and then rethrown, so the executor still sees it;
                    // Errors are not caught and so are not reported here.
                    reporter.outer.onTaskFailed(e);
                    throw e;
                }
                return;
            case 3:
                MediaDetector.MediaJs js = (MediaDetector.MediaJs) this.c;
                String message = (String) d;
                // Lines are appended only with debug logging on, so the buffer does not grow
                // otherwise.
                if (AppSettings.isDebugLogEnabled(AppContext.context)) {
                    js.detector.debugLog.append("[js] ").append(message).append("\n");
                }
                return;
            case 2:
                sa_2.a((sa_2) this.c, (AdMetaInfo) this.d);
                return;
            case 1:
                ((Receiver) this.c).receive((Payload) this.d);
                return;
            case 0:
                ActivityHandler.d((String) this.d, (ActivityHandler) this.c);
                return;
            default:
                // Tries each request in turn and stops at the first one that loads.
                SequentialLoader loader = (SequentialLoader) this.c;
                for (LoadRequest request : (List<LoadRequest>) this.d) {
                    // A fresh latch per request makes this thread wait for that request's
                    // callback; await has no timeout, so a callback that never counts down stops
                    // the loop.
                    CountDownLatch latch = new CountDownLatch(1);
                    loader.load(request, new LoadCallback(loader, latch, request));
                    try {
                        latch.await();
                        // An unloaded result moves on to the next request; the loop ends at the
                        // first load or when the list runs out, and an empty list does nothing.
                        if (!loader.isLoaded()) {
                            continue;
                        }
                    } catch (InterruptedException e) {
                        // Catching the interrupt clears the thread's interrupt flag, so the next
                        // request's await blocks normally.
                        SequentialLoader.LOG.error(null, e);
                        continue;
                    }
                    break;
                }
        }
    }
}
