package com.applovin.impl.sdk.nativeAd;

import subtitle2.SubtitleController;

/**
 * Listener that holds the object b it reports to; SubtitleController.applySubtitle's callers pass
 * the online subtitle result sheet, which shows the outcome.
 */
public final class l_2 implements SubtitleController.SubtitleListener {
    public final Object b;

    public l_2(Object target) {
        this.b = target;
    }
}
