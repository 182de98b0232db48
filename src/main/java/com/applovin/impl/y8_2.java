package com.applovin.impl;

import java.util.HashMap;

/** Builds event parameter maps. */
public final class y8_2 {
    /** A map holding the one pair, as a("web_url", url). */
    public static HashMap<String, Object> a(String key, Object value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }
}
