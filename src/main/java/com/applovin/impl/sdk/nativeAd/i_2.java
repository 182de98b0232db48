package com.applovin.impl.sdk.nativeAd;

import java.util.Locale;

import storage.ThinkFile;

/**
 * Picks the files of a listing whose names end with one of the given extensions (any file when
 * none are given).
 */
public final class i_2 {
    public final String[] extensions;

    public i_2(String... extensions) {
        this.extensions = extensions;
    }

    public final boolean a(ThinkFile file) {
        if (extensions == null || extensions.length == 0) {
            return true;
        }
        String name = file.getName();
        if (name == null) {
            return false;
        }
        name = name.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (name.endsWith(extension.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
