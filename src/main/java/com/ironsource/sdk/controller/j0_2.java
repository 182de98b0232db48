package com.ironsource.sdk.controller;

import android.content.Context;

import app.controller.WebBrowserTabController;

/**
 * Runnable that dispatches on kind. 1: closes every browser tab, with its favicon and thumbnail
 * files, as the exit sheet's "clear tabs" asks.
 */
public final class j0_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Context context;

    public j0_2(int kind, Object target, Context context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public void run() {
        WebBrowserTabController controller = (WebBrowserTabController) target;
        controller.clearAllTabs();
    }
}
