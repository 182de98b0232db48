/*
 * Hosts the remove-ads bottom sheet. onCreate sets FLAG_SECURE when screenshots are disallowed,
 * and ads are enabled only for users who are not pro. showDialog shows RemoveAdsDialogFragment
 * with an empty argument bundle under a fixed tag.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import app.module.Logger;

import app.ui.dialog.RemoveAdsDialogFragment;

import app.controller.AppSettings;

import config.ProUtils;

public class RemoveAdsActivity extends DialogFragmentActivity {
    private static final String TAG_DIALOG_REMOVE_ADS = "RemoveAdsBottomSheetDialogFragment";
    public static final Logger LOG = Logger.forClass(RemoveAdsActivity.class);

    public static long lastShowTime = 0;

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
            RemoveAdsDialogFragment fragment = new RemoveAdsDialogFragment();
            // The fragment receives an argument bundle even though no keys are put in it.
            Bundle args = new Bundle();
            fragment.setArguments(args);
            // An IllegalStateException while showing is swallowed silently, so the sheet just does
            // not appear and nothing is logged.
            fragment.showSafely(this, TAG_DIALOG_REMOVE_ADS);
        } catch (IllegalStateException ignore) {
        }
    }

}
