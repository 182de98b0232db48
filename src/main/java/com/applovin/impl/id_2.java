package com.applovin.impl;

import java.util.HashMap;

import analytics.Analytics;

/** Reports, off the main thread, a playback error of a cast to a TV's browser. */
public final class id_2 implements Runnable {
    public final int errorCode;
    public final String path;

    public id_2(int errorCode, String path) {
        this.errorCode = errorCode;
        this.path = path;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("error_code", errorCode);
        params.put("online", path != null && (path.startsWith("http://") || path.startsWith("https://")));
        Analytics.getInstance().sendEvent("web_cast_play_error", params);
    }
}
