package com.applovin.impl;

import android.app.Activity;
import android.view.View;

import app.ui.dialog.CrashFeedbackDialog;

import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

/**
 * Click listener that dispatches on kind. 1: the screen's back button closes it. 3: the crash
 * dialog's "send now" opens the feedback screen for the crash and closes the dialog.
 */
public final class uc implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public uc(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((Activity) target).finish();
                break;
            case 3:
            default: {
                CrashFeedbackDialog dialog = (CrashFeedbackDialog) target;
                Activity activity = dialog.getActivity();
                if (activity != null) {
                    FeedbackParam param = new FeedbackParam();
                    param.source = "crash";
                    FeedbackActivity.launch(activity, param);
                }
                dialog.dismissAllowingStateLoss();
                break;
            }
        }
    }
}
