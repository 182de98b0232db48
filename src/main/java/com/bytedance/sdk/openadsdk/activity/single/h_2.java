package com.bytedance.sdk.openadsdk.activity.single;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Click listener that dispatches on kind. 1: the privacy policy screen's back button closes the
 * screen. 2: "I know" closes the browser home page's lock tip dialog.
 */
public final class h_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public h_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                ((Activity) target).finish();
                return;
            case 2:
                ((DialogFragment) target).dismiss();
                return;
            default:
        }
    }
}
