package com.applovin.impl;

import java.util.HashMap;

/** Builds the parameter map of an analytics event from its first key and value. */
public final class y8_2 {
    private y8_2() {
    }

    public static HashMap<String, Object> a(String key, Object value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }
}
