package com.unity3d.services.core.webview;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Activity result callback that dispatches on kind. 1: MainActivity is back from the rating screen
 * that its back press opened, so it goes on leaving the app.
 */
public final class a_2 implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        MainActivity activity = (MainActivity) target;
        if (!activity.isFinishing()) {
            activity.exitApp();
        }
    }
}
