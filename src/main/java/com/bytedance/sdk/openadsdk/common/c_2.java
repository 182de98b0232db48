package com.bytedance.sdk.openadsdk.common;

import android.content.Context;
import android.view.View;

import com.drasavik.main.ui.activity.RateStartsActivity;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

import app.controller.AppSettings;
import ui.widget.AppStoreUtils;

/**
 * The program's own click listener, dispatching on kind. 1: the button under the rate dialog's
 * stars. Five stars open the app's Play listing and the dialog is not offered again; fewer stars
 * open the feedback form. The dialog closes either way.
 */
public final class c_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        RateStartsActivity.RateBottomSheetDialogFragment dialog = (RateStartsActivity.RateBottomSheetDialogFragment) target;
        Context context = dialog.requireContext();
        if (dialog.selectedStar < 0) {
            return;
        }
        if (dialog.selectedStar == 4) {
            AppSettings.prefs.putBoolean(context, "rate_never_show", true);
            AppStoreUtils.openAppInMarket(context, context.getPackageName(), "self", "rate");
        } else {
            FeedbackActivity.launch(dialog.requireActivity(), null);
        }
        dialog.dismissAllowingStateLoss();
    }
}
