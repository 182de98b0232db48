package com.applovin.impl;

import app.floating.ABLoopController;
import app.ui.dialog.ImageVideoSelectDialogFragment;

/**
 * 1: the floating window's controls show once laid out, then hide after a while. 3: the
 * image and video picker shows its loading state once its view is up.
 */
public final class r9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public r9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((ABLoopController) target).showControls(true);
                return;
            default:
                ((ImageVideoSelectDialogFragment) target).showImageLoading();
        }
    }
}
