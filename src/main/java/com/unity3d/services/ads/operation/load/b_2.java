package com.unity3d.services.ads.operation.load;

import analytics.Analytics;

/**
 * Runnable that dispatches on kind. 2: the app's first open is reported once; the analytics prefs
 * remember that it was sent.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        Analytics analytics = (Analytics) target;
        Analytics.FirstOpenState state = analytics.firstOpenState;
        if (state.prefs.getBoolean(analytics.context, "has_send_first_open_event", false)) {
            return;
        }
        analytics.logEvent("th_first_open", null);
        state.prefs.putBoolean(analytics.context, "has_send_first_open_event", true);
    }
}
