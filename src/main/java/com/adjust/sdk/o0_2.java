package com.adjust.sdk;

import app.consent.UmpConsentHelper;
import app.controller.AppSettings;
import app.module.AppContext;
import app.media3.MediaDetector;

// Deferred task: b selects the action, c and d carry its arguments.
public final class o0_2
        implements Runnable {
    public final Object c;
    public final Object d;
    public final int b;

    /**
     * Opcode 3 appends a script message to the detector's debug log; opcode 5 ends a consent
     * request that timed out.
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
            case 3:
                MediaDetector.MediaJs js = (MediaDetector.MediaJs) this.c;
                String message = (String) d;
                // Lines are appended only with debug logging on, so the buffer does not grow
                // otherwise.
                if (AppSettings.isDebugEnabled(AppContext.context)) {
                    js.detector.debugLog.append("[js] ").append(message).append("\n");
                }
                return;
        }
    }
}
