package com.facebook.login;

import com.drasavik.common.ui.MiscInfoActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** The misc info screen's push token request ended: a token shows in its row and can be copied. */
public final class n_2 implements OnCompleteListener<String> {
    public final MiscInfoActivity activity;

    public n_2(MiscInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            MiscInfoActivity.LOG.warn("Get push token failed: " + task.getException());
            return;
        }
        activity.pushInstanceToken = task.getResult();
        if (activity.pushInstanceTokenItem != null) {
            activity.pushInstanceTokenItem.setValue(activity.pushInstanceToken);
        }
    }
}
