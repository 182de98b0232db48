package com.applovin.impl;

import app.module.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Small shared helpers of the app: a list several threads share, and a flag logged after a message. */
public final class a9_2 {
    private a9_2() {
    }

    /** An empty list that threads may add to and remove from at once. */
    public static <T> List<T> a() {
        return Collections.synchronizedList(new ArrayList<T>());
    }

    /** Logs the message followed by the flag, such as "isNewTab true". */
    public static void b(String message, boolean value, Logger logger) {
        logger.debug(message + value);
    }
}
