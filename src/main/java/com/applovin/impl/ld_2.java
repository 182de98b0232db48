package com.applovin.impl;

import android.accounts.AccountManager;
import android.view.View;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

/**
 * Click listener that dispatches on kind. 1: the feedback screen offers the device's Google
 * accounts; the chosen one becomes the contact (MixedActionListener reads the result).
 */
public final class ld_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ld_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FeedbackActivity activity = (FeedbackActivity) target;
        if (activity.activityResultLauncher != null) {
            activity.activityResultLauncher.launch(AccountManager.newChooseAccountIntent(null, null,
                    new String[]{"com.google"}, null, null, null, null));
        }
        activity.hideInputMethod();
    }
}
