package com.applovin.impl.adview;

import app.browser.PromoDialogFragment;

/**
 * Runnable that dispatches on kind. 2: the promo dialog found no promo to show, so it closes.
 */
public final class t_2 implements Runnable {
    public final Object target;
    public final int kind;

    public t_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        PromoDialogFragment dialog = (PromoDialogFragment) target;
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
