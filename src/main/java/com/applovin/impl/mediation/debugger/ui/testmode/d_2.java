package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

import com.drasavik.main.ui.activity.WebBrowserHistoryActivity;

/** Kind 1: the history screen's back button closes the screen. */
public final class d_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public d_2(WebBrowserHistoryActivity activity, int kind) {
        this.target = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((WebBrowserHistoryActivity) target).finish();
    }
}
