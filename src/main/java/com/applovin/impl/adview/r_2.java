/*
 * Opens the soft keyboard on the address bar screen's url field when run, skipping a screen that
 * is finishing or has no field.
 */
package com.applovin.impl.adview;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

/**
 * Kind 3 opens the soft keyboard on the address bar screen's url field, unless the screen is
 * closing.
 */
public final class r_2 implements Runnable {
    public final Object target;
    public final int kind;

    public r_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WebBrowserEditUrlActivity activity = (WebBrowserEditUrlActivity) target;
        // The posted step may run after the screen began closing or before the field exists, and
        // either way there is nothing to focus.
        if (activity.isFinishing() || activity.urlEditText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is simply not shown then.
        if (imm != null) {
            imm.showSoftInput(activity.urlEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
