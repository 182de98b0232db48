package com.apm.insight.e.a;

import java.util.HashMap;

/**
 * The program's own helper for event parameters.
 */
public final class c_2 {

    private c_2() {
    }

    /** A new map holding the two given pairs. */
    public static HashMap b(String key1, Object value1, String key2, Object value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
