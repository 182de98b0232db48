package com.applovin.impl;

import app.listener.LandingCountdownTimer;

/**
 * Runnable that dispatches on kind. 2: the landing screen waited long enough for the interstitial,
 * so it opens the main screen without it.
 */
public final class h9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public h9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        LandingCountdownTimer timer = (LandingCountdownTimer) target;
        if (!timer.activity.isFinishing()) {
            timer.activity.startMainActivity();
        }
    }
}
