package com.adjust.sdk;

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
     * Opcode 3 appends a script message to the detector's debug log. (Opcode 5, the consent
     * request's timeout, is UmpConsentHelper.TimeoutTask.)
     */
    public o0_2(int opcode, Object first, Object second) {
        this.b = opcode;
        this.c = first;
        this.d = second;
    }

    @Override
    public void run() {
        switch (this.b) {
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
