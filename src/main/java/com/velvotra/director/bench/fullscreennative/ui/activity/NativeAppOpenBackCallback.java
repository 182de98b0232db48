/*
 * Back-press handler whose empty body consumes each back press while enabled, so the screen it is
 * registered on stays open.
 */
package com.velvotra.director.bench.fullscreennative.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class NativeAppOpenBackCallback extends OnBackPressedCallback {
    @Override
    public final void handleOnBackPressed() {
        // disable the "back" button action
    }

    public NativeAppOpenBackCallback(boolean enabled) {
        super(enabled);
    }
}
