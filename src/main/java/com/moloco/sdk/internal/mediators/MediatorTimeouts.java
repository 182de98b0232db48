/*
 * Maps a mediator name to a load timeout and a request timeout. The exact strings "MAX", "AdMob"
 * and "LevelPlay" get the values built from 26 and 8 with unit SECONDS. Anything else, including
 * null, gets the values built from 60.
 */
package com.moloco.sdk.internal.mediators;

import k60.d_2;
import k60.e_2;

import org.jetbrains.annotations.Nullable;

/**
 * Known mediators (MAX, AdMob, LevelPlay) get shorter timeouts than the default.
 */
public final class MediatorTimeouts {

    /**
     * Returned by getLoadTimeout for each of "MAX", "AdMob" and "LevelPlay".
     */
    private static final long adMobLoad = d_2.g(26, e_2.SECONDS);

    private static final long adMobRequest = d_2.g(8, e_2.SECONDS);

    private static final long defaultLoad = d_2.g(60, e_2.SECONDS);

    private static final long defaultRequest = d_2.g(60, e_2.SECONDS);

    public static final long getLoadTimeout(@Nullable String mediatorSdkVersion) {
        if (mediatorSdkVersion != null) {
            // The hash code only narrows the candidate and equals confirms it. A different string
            // with the same hash, or a differently cased name such as "admob", breaks out of the
            // switch and falls to the default.
            switch (mediatorSdkVersion.hashCode()) {
                case 76100:
                    if (mediatorSdkVersion.equals("MAX")) {
                        return adMobLoad;
                    }
                    break;
                case 63085501:
                    if (mediatorSdkVersion.equals("AdMob")) {
                        return adMobLoad;
                    }
                    break;
                case 347625656:
                    if (mediatorSdkVersion.equals("LevelPlay")) {
                        return adMobLoad;
                    }
                    break;
            }
        }
        return defaultLoad;
    }

    /**
     * Matches names the same way as getLoadTimeout but returns the request values, so null or
     * unknown names yield defaultRequest.
     */
    public static final long getRequestTimeout(@Nullable String mediatorSdkVersion) {
        if (mediatorSdkVersion != null) {
            switch (mediatorSdkVersion.hashCode()) {
                case 76100:
                    if (mediatorSdkVersion.equals("MAX")) {
                        return adMobRequest;
                    }
                    break;
                case 63085501:
                    if (mediatorSdkVersion.equals("AdMob")) {
                        return adMobRequest;
                    }
                    break;
                case 347625656:
                    if (mediatorSdkVersion.equals("LevelPlay")) {
                        return adMobRequest;
                    }
                    break;
            }
        }
        return defaultRequest;
    }
}
