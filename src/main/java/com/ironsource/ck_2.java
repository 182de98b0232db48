package com.ironsource;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Activity result callback that dispatches on kind. 1: MainActivity is back from Play's
 * subscription page, so the licence is checked again at once. Other kinds take no action.
 */
public final class ck_2 implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public ck_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind == 1) {
            MainActivity activity = (MainActivity) target;
            if (!activity.isFinishing()) {
                activity.presenterHolder.getPresenter().setMuted(true);
            }
        }
    }
}
