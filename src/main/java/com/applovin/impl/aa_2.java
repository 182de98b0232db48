/*
 * Click listener that picks its action from c and casts b to match: 3 swaps the set-PIN tip for
 * the lock set-up dialog, 4 closes the ad-load-failure dialog, and any other kind dismisses an
 * AlertDialog.
 */
package com.applovin.impl;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.browser.BrowserHomeFragment;
import app.browser.DownloadFromAppFragment;
import app.controller.AppSettings;
import app.ui.dialog.ImageVideoSelectDialogFragment;

/**
 * Click listener whose kind picks the action and how target is cast.
 */
public final class aa_2 implements View.OnClickListener {
    /**
     * Must be of the type c's case expects, or the cast in onClick throws ClassCastException.
     */
    public final Object b;
    public final int c;

    public aa_2(Object target, int kind) {
        this.b = target;
        this.c = kind;
    }

    @Override
    public void onClick(View view) {
        switch (c) {
            case 3: {
                // The set-PIN tip opens the lock set-up and is not offered again.
                DownloadFromAppFragment fragment = (DownloadFromAppFragment) b;
                new BrowserHomeFragment.EnableLockDialogFragment().showInFragment(fragment, "EnableLockInSettingDialogFragment");
                fragment.setPinTipsView.setVisibility(View.GONE);
                Context context = fragment.getContext();
                // The stored false lasts past this screen, while hiding the view above only
                // affects the current fragment.
                AppSettings.prefs.setBoolean(context, "need_to_show_set_pin_tips", false);
                return;
            }
            case 4:
                ((ImageVideoSelectDialogFragment.AdLoadFailDialogFragment) b).dismiss();
                return;
            // Every kind other than 3 or 4 lands here, so b must then be an AlertDialog.
            default:
                ((AlertDialog) b).dismiss();
        }
    }
}
