package com.bykv.vk.openvk.preload.geckox.c;

import analytics.Analytics;

import java.util.HashMap;

/**
 * Sends an analytics event that carries one parameter, and builds error texts for parse failures.
 */
public final class j_2 {
    private j_2() {
    }

    /** Logs event with the single parameter key = value. */
    public static void c(String key, Object value, Analytics analytics, String event) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        analytics.logEvent(event, params);
    }

    /** The message followed by the exception's own message, e.g. "Parse VAST response failed: ...". */
    public static String b(Exception e, StringBuilder message) {
        return message.append(": ").append(e.getMessage()).toString();
    }
}
