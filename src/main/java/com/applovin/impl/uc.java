package com.applovin.impl;

import android.app.Activity;
import android.view.View;

import app.browser.DeleteDownloadingTaskListener;
import app.browser.DownloadingListFragment;
import app.ui.dialog.CrashFeedbackDialog;
import app.ui.dialog.DeleteTaskDialog;

import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

/**
 * Click listener that dispatches on kind. 1: the screen's back button closes it. 2: the
 * downloading task sheet's delete button. 3: the crash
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
            case 2: {
                // The downloading task sheet's delete asks the list to confirm; the list deletes
                // the task and closes the sheet on the answer.
                DownloadingListFragment.DownloadingTaskDialogFragment sheet = (DownloadingListFragment.DownloadingTaskDialogFragment) target;
                DownloadingListFragment list = (DownloadingListFragment) sheet.getParentFragment();
                if (list != null) {
                    list.showDialog(DeleteTaskDialog.newInstance(list.requireContext()), "DeleteDownloadingTaskDialogFragment");
                    list.getChildFragmentManager().setFragmentResultListener("request_key_delete_download_task", list, new DeleteDownloadingTaskListener(sheet, list));
                }
                break;
            }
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
