// Stand-in for Firebase Performance Monitoring's Trace; Firebase isn't served here, so a trace is
// started and stopped and reported nowhere.
package com.google.firebase.perf.metrics;

public class Trace {
    public Trace(String name) {
    }

    public void start() {
    }

    public void stop() {
    }
}
