/*
 * Hosts the delay-lock dialog. onCreate sets FLAG_SECURE when screenshots are disallowed, ads are
 * enabled only for users who are not pro, and showDialog shows SetDelayLockDialog through the
 * support fragment manager.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import app.ui.dialog.SetDelayLockDialog;

import app.controller.AppSettings;

import config.ProUtils;

public class SetDelayLockActivity extends DialogFragmentActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!AppSettings.isScreenshotAllowed(this)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public final boolean isAdsEnabled() {
        return !ProUtils.isPro(this);
    }

    @Override
    public final void showDialog() {
        try {
            SetDelayLockDialog dialog = new SetDelayLockDialog();
            // show throws IllegalStateException once state is saved. That exception is swallowed,
            // so the dialog just does not appear.
            dialog.show(getSupportFragmentManager(), "SetDelayLockDialogFragment");
        } catch (IllegalStateException ignore) {
        }
    }
}
