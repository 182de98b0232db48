package com.applovin.impl;

import app.browser.WebBrowserFragment2;

/**
 * Kind 4: a page's media detection ended, so the browser tab reloads its detected-video badge.
 */
public final class x9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public x9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((WebBrowserFragment2.MenuHostCallback) target).fragment.onDetailClose();
                return;
            default:
        }
    }
}
