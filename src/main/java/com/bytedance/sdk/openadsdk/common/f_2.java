package com.bytedance.sdk.openadsdk.common;

import android.view.View;

import app.controller.AppSettings;

import com.drasavik.main.ui.activity.SetAsDefaultActivity;

import app.player.ui.PlaySpeedPopupView;

/**
 * Click listener that dispatches on kind. 1: "Not now" on the set-as-default screen; a ticked
 * "never show" box stops the prompt for good, and the screen closes. 2: the web cast guide's solutions link opens CastSolutionActivity. 3: a tap outside the player's
 * speed panel closes it.
 */
public final class f_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                SetAsDefaultActivity activity = (SetAsDefaultActivity) target;
                if (activity.neverShowCheckBox != null && activity.neverShowCheckBox.isChecked()) {
                    AppSettings.prefs.putBoolean(activity, "set_as_default_browser_never_show", true);
                }
                activity.finish();
                return;
            }
            case 2: {
                // The web cast guide's "solutions" link opens the ways to reach the TV's browser.
                android.app.Activity activity = (android.app.Activity) target;
                activity.startActivity(new android.content.Intent(activity, com.welvelix.thvideoplayer.ui.activity.CastSolutionActivity.class));
                return;
            }
            case 3:
                ((PlaySpeedPopupView) target).dismissWithAnimation();
                return;
            default:
        }
    }
}
