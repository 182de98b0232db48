package com.bytedance.sdk.openadsdk.activity.single;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Click listener that dispatches on kind. 1: the privacy policy screen's back button closes the
 * screen. 2: "I know" closes the browser home page's lock tip dialog. 3: the cast device list's
 * "cast to browser".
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
            default: {
                // The cast device list's "cast to browser": the list closes and its host starts
                // the browser cast.
                DialogFragment fragment = (DialogFragment) target;
                fragment.dismiss();
                fragment.getParentFragmentManager().setFragmentResult("cast_to_browser", new Bundle());
            }
        }
    }
}
