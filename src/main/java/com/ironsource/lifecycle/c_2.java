package com.ironsource.lifecycle;

import app.listener.LandingCountdownTimer;

import com.drasavik.main.ui.activity.LandingActivity;

/**
 * Runnable that dispatches on kind. 1: the landing screen waits (up to 10 s) for the interstitial
 * shown on entering the main screen, shows it when it is ready and then opens the main screen.
 */
public final class c_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        LandingActivity activity = (LandingActivity) target;
        if (activity.isFinishing()) {
            return;
        }
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
        }
        activity.countDownTimer = new LandingCountdownTimer(activity).start();
    }
}
