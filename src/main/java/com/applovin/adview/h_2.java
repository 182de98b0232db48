package com.applovin.adview;

import ads.AdManager;

/**
 * Background task; kind picks the action. Kind 4: reads the system web view's user agent once, at
 * start, so that the first ad request doesn't wait for it (target the application).
 */
public final class h_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public h_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 4) {
            AdManager.getInstance().getUserAgent();
        }
    }
}
