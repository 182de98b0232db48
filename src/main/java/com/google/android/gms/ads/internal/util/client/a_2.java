package com.google.android.gms.ads.internal.util.client;

/**
 * Starts a builder with a text, for callers that append path or message parts to it:
 * b("/sdcard").append("/file") gives "/sdcard/file".
 */
public final class a_2 {

    public static StringBuilder b(String start) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        return builder;
    }
}
