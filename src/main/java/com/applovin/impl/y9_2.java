package com.applovin.impl;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Runnable that dispatches on kind. 2: MainActivity has routed a download notification's launch
 * to its tab, so the launch source is dropped and later resumes refresh as usual.
 */
public final class y9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public y9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
            default: {
                MainActivity activity = (MainActivity) target;
                activity.launchFrom = null;
                break;
            }
        }
    }
}
