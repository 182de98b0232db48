package com.adjust.sdk;

import app.media3.MediaDetector;

// Deferred task: b selects the action, c and d carry its arguments.
public final class q0_2
        implements Runnable {
    public final Object c;
    public final Object d;
    public final int b;

    /**
     * Every opcode needs a MediaJs in c and a String in d for the background web view.
     */
    public q0_2(int opcode, Object first, Object second) {
        this.b = opcode;
        this.c = first;
        this.d = second;
    }

    public void run() {
        switch (this.b) {
            default: {
                MediaDetector.MediaJs js = (MediaDetector.MediaJs) this.c;
                String url = (String) d;
                js.detector.bgWebView.addUrlToLoad(url, null);
                return;
            }
        }
    }
}
