package com.google.android.material.datepicker;

import android.os.Bundle;
import android.view.View;

import app.ui.dialog.SetFingerprintDialog;

import com.velvotra.director.bench.fullscreennative.ui.view.NativeAppOpenTopBar;

/**
 * Click listener that dispatches on kind. 1: the fingerprint prompt's OK answers "bundle_positive"
 * under "request_key", which starts the verification on the main screen, and closes the prompt.
 * 4: a tap on the native app-open top bar goes on, once its continue view is enabled.
 */
public final class n_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public n_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 4) {
            NativeAppOpenTopBar bar = (NativeAppOpenTopBar) target;
            if (bar.continueEnabled && bar.callback != null) {
                bar.callback.onContinue();
            }
            return;
        }
        SetFingerprintDialog dialog = (SetFingerprintDialog) target;
        Bundle result = new Bundle();
        result.putString("bundle_result", "bundle_positive");
        dialog.getParentFragmentManager().setFragmentResult("request_key", result);
        dialog.dismissAllowingStateLoss();
    }
}
