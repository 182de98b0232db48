package com.applovin.impl;

import android.view.View;

/** Posted once a view is laid out. Kind 4: the home tab's detect sheet fades in. */
public final class g9_2 implements Runnable {
    public final View view;
    public final int kind;

    public g9_2(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.animate().alpha(1.0F).setDuration(300L).start();
    }
}
