package com.applovin.impl;

import com.drasavik.common.ui.OpenAdsActivity;

/**
 * Runnable that dispatches on kind. 2: the interstitial has been on screen a moment, so the next
 * action runs beneath it; on return from the ad the screen then just finishes.
 */
public final class zb_2 implements Runnable {
    public final Object target;
    public final int kind;

    public zb_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        OpenAdsActivity activity = (OpenAdsActivity) target;
        if (!activity.isFinishing() && !activity.hasDoneNextAction) {
            activity.performNextAction();
        }
    }
}
