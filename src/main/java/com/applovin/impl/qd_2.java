package com.applovin.impl;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Posted on the player screen's fragment container once it is laid out: it takes its insets. */
public final class qd_2 implements Runnable {
    public final View view;
    public final int kind;

    public qd_2(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        ViewCompat.requestApplyInsets(view);
    }
}
