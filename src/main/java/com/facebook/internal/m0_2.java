package com.facebook.internal;

import android.view.View;

import app.update.UpdateDialog;

/**
 * The program's own click listener, dispatching on kind. 1: "Not now" on the update offer closes
 * it; the offer comes again by its frequency.
 */
public final class m0_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public m0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((UpdateDialog) target).dismissAllowingStateLoss();
    }
}
